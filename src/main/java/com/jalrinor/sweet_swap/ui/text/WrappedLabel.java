/*
 * Centers text within a fixed wrap width, sizes its height to the wrapped lines, and draws
 * straight through the font instead of a glyph cache.
 */
package com.jalrinor.sweet_swap.ui.text;

import app.framework.engine.core.ScreenMetrics;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WrappedLabel extends TextLabel {
	private float wrapWidth = 0;

	public WrappedLabel(BitmapFont font, String text, float width) {
		super(font);
		this.wrapWidth = width;
		// The super constructor already called this setText while wrapWidth was still 0, so this
		// second call measures at the real width.
		setText(text);
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		this.setWidth(wrapWidth);
		setHeight(new GlyphLayout(getFont(), text, color, wrapWidth, 1, true).height
				+ (ScreenMetrics.height / 100f));
	}

	@Override
	protected void draw(SpriteBatch batch) {
		if (hasCachedTexture()) {
			drawCached(batch);
		} else {
			getFont().setColor(color.r, color.g, color.b, color.a * batch.getColor().a);
			getFont().draw(batch, getText(), this.getAbsoluteX(),
					ScreenMetrics.height - this.getAbsoluteY(), wrapWidth, 1, true);
			getFont().setColor(1f, 1f, 1f, 1f);
		}
	}
}
