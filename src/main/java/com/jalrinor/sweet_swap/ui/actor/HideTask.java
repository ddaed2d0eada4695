package com.jalrinor.sweet_swap.ui.actor;

import com.badlogic.gdx.utils.Timer;

/* Task to deselect the next button */
class HideTask
		extends Timer.Task
{
	/* Geometry */
	final ProgressPanel owner;

	/* Constructor */
	HideTask(ProgressPanel panel)
	{
		super();
		// The owner must be a ProgressPanel so that run can reach its package-private checkButton.
		owner = panel;
	}

	/* On run */
	@Override
	public void run()
	{
		// reset check button
		owner.checkButton.select(false);
	}
}
