/*
 * Drives gemLightningShader. Each update binds the displacement texture to texture unit 1,
 * switches back to unit 0 and advances a phase by timeStep. It then passes the phase as u_dt and
 * unit 1 as u_texture_disp.
 */
package com.jalrinor.sweet_swap.shader;

import com.jalrinor.sweet_swap.asset.ShaderPrograms;
import com.jalrinor.sweet_swap.texture.Textures;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class TimeEffect extends ShaderEffect
{
	private float time;
	private float timeStep;

	public TimeEffect(float timeStep)
	{
		setShader(ShaderPrograms.gemLightningShader);
		this.timeStep = timeStep;
	}

	@Override public void update()
	{
		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE1);
		Textures.displacementTexture.bind();

		// Unit 0 is made active again so that later texture binds, such as the batch's sprite
		// texture, do not replace the displacement texture on unit 1.
		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

		time += timeStep;
		// Keeps the phase within [0, 2π). For example, with a step of 0.1, a phase of 6.25 becomes
		// 6.35, which wraps to about 0.067.
		if(time >= 2 * Math.PI)
			time -= 2 * Math.PI;

		setFloatUniform("u_dt", time);
		setIntUniform("u_texture_disp", 1);
	}
}
