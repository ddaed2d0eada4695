/*
 * Holds four shared bitmap fonts, which load fetches by file name from GameAssets, and computes a
 * UI scale factor from the screen size. dispose drops the font references and clears TextLabel's
 * font cache.
 */
package com.jalrinor.sweet_swap.asset;

import app.framework.engine.core.ScreenMetrics;

import com.jalrinor.sweet_swap.ui.text.TextLabel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts
{
	public static BitmapFont smallFont, mediumFont, mediumBoldFont, largeFont;

	public static void dispose()
	{
		smallFont = null;
		mediumFont = null;
		largeFont = null;
		TextLabel.clearFontCache();
	}

	/**
	 * Scales by screen width against a base of 768. A screen wider than 9:16 is scaled down
	 * further. For 1536x2048, the width ratio gives 2 and the aspect is 0.75, so the result is 2 ×
	 * 0.5625 / 0.75 = 1.5.
	 */
	public static float getScaleFactor()
	{
		float scale = (float) ScreenMetrics.width / 768.0f;
		float aspectRatio = ((float) ScreenMetrics.width / (float) ScreenMetrics.height);
		if (aspectRatio > 9f/16f)
		{
			scale *= (9f/16f) / aspectRatio;
		}
		return scale;
	}

	public static void load()
	{
		smallFont = GameAssets.getInstance().getFont("FontSmall.ttf");
		mediumFont = GameAssets.getInstance().getFont("FontMedium.ttf");
		mediumBoldFont = GameAssets.getInstance().getFont("FontMediumB.ttf");
		largeFont = GameAssets.getInstance().getFont("FontLarge.ttf");
	}
}
