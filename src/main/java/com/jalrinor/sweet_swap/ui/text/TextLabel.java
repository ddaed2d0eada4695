/*
 * Draws single-line text through a BitmapFontCache that is rebuilt only when the font, text or
 * absolute position changes, and keeps the node's width and height equal to the measured text.
 * setText measures with a GlyphLayout from a pool shared by every label, both update and draw
 * refresh the cache, and releaseCache stops all later cache work for good.
 */
package com.jalrinor.sweet_swap.ui.text;

import app.scene.SceneNode;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;

public class TextLabel extends SceneNode {
	private String text = "";
	protected Color color = new Color(-1);
	private BitmapFont font;
	private BitmapFont layoutFont = null;
	private BitmapFontCache cache = null;
	private String layoutText = null;
	private String lastText;
	/**
	 * One pool shared by all labels. After clearFontCache() the next setText creates a new one.
	 */
	private static Pool<GlyphLayout> layoutPool;
	private boolean disposed = false;
	/**
	 * Holds the last value passed to setNumber, so repeated calls with the same number skip
	 * building a string.
	 */
	private int cachedNumber = -12345;
	private float lastX;
	private float lastY;
	private float cachedX;
	private float cachedY;
	private BitmapFont lastFont;

	public TextLabel(BitmapFont font) {
		setFont(font);
		setText("");
	}

	public TextLabel(BitmapFont font, String text) {
		setFont(font);
		setText(text);
	}

	public static void clearFontCache() {
		layoutPool = null;
	}

	private void updateCache() {
		if (disposed)
			return;
		// Rebuilds only when something differs from the last built state; lastText is read only
		// once a cache exists, and it is set whenever the cache is built.
		if (cache == null || lastX != getAbsoluteX() || lastY != getAbsoluteY() || lastFont != font
				|| !lastText.equals(text)) {
			// Only the position changed: shift the cached glyphs instead of rebuilding them.
			if (cache != null && lastFont != null && lastFont == font && lastText != null && lastText.equals(text)
					&& (lastX != getAbsoluteX() || lastY != getAbsoluteY())) {
				// Screen y grows upward, opposite to node y, so the y difference is reversed.
				cache.translate(getAbsoluteX() - cachedX, cachedY - getAbsoluteY());
				lastX = getAbsoluteX();
				lastY = getAbsoluteY();
				return;
			}
			// A font change needs a new cache bound to that font; the old cache is cleared first.
			if (cache == null || cache.getFont() != font) {
				if (cache != null)
					cache.clear();
				cache = new BitmapFontCache(font);
			}
			if (cache != null) {
				cache.clear();
				cache.setText(text, getAbsoluteX(), ScreenMetrics.height - getAbsoluteY());
			}
			lastX = getAbsoluteX();
			lastY = getAbsoluteY();
			cachedX = getAbsoluteX();
			cachedY = getAbsoluteY();
			lastFont = font;
			lastText = text;
		}
	}

	@Override
	public boolean needsCaching() {
		return !hasCachedTexture();
	}

	public void setFont(BitmapFont font) {
		this.font = font;
		setText(this.text);
	}

	@Override
	public void update() {
		super.update();
		updateCache();
	}

	@Override
	public void setColor(int color) {
		this.color = new Color(color);
	}

	public BitmapFont getFont() {
		return font;
	}

	public void setNumber(int value) {
		if (cachedNumber == value)
			return;
		cachedNumber = value;
		setText("" + value);
	}

	public String getText() {
		return text;
	}

	@Override
	protected void draw(SpriteBatch batch) {
		if (hasCachedTexture()) {
			drawCached(batch);
		} else {
			updateCache();
			if (cache == null)
				return;
			// Multiplying by the batch alpha carries a parent's fade into the text; the cache
			// colors go back to white afterward.
			cache.setColors(color.r, color.g, color.b, color.a * batch.getColor().a);
			cache.draw(batch);
			cache.setColors(1f, 1f, 1f, 1f);
		}
	}

	public void fitToParent(float xFactor, float yFactor) {
		if (getParent() == null) {
			System.out.println("Scale to match parent size error - no parent");
			return;
		}
		float xSize = getParentWidth() * xFactor;
		float ySize = getParentHeight() * yFactor;
		// Steps down at most twice, to mediumFont and then smallFont, re-checking the size that
		// setFont has just remeasured. Example: a parent width of 200 with xFactor 0.5 allows a
		// width of 100.
		if (this.getHeight() > ySize || this.getWidth() > xSize)
			this.setFont(Fonts.mediumFont);
		if (this.getHeight() > ySize || this.getWidth() > xSize)
			this.setFont(Fonts.smallFont);
	}

	@Override
	public void releaseCache() {
		super.releaseCache();
		// Once this is set, updateCache returns at once, so the label no longer builds or moves
		// its glyph cache.
		disposed = true;
		if (cache != null)
			cache.clear();
	}

	public void setText(String text) {
		// Skips remeasuring when neither the text nor the font changed; the first call always
		// measures because layoutFont starts null. The text must not be null, since equals is
		// called on it.
		if (text.equals(layoutText) && layoutFont != null && font == layoutFont) {
			return;
		}
		this.text = text;
		this.layoutText = text;
		this.layoutFont = font;
		if (layoutPool == null) {
			layoutPool = new Pool<GlyphLayout>() {
				@Override
				protected GlyphLayout newObject() {
					return new GlyphLayout();
				}
			};
		}
		GlyphLayout glyph = layoutPool.obtain();
		glyph.setText(font, this.text);
		setWidth(glyph.width);
		setHeight(glyph.height);
		glyph.reset();
	}
}
