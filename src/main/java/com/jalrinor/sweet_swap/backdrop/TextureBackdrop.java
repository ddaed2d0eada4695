/*
 * Shows one background texture scaled to cover the screen and centred. If the shared asset store
 * does not have the texture loaded yet, it loads it first.
 */
package com.jalrinor.sweet_swap.backdrop;

import app.scene.SceneNode;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.asset.GameAssets;

public class TextureBackdrop extends SceneNode {
	public TextureBackdrop(String filename) {
		if (! GameAssets.getInstance().isTextureLoaded(filename)) {
			GameAssets.getInstance().loadBackgroundTexture(filename);
			// Blocks until queued loads finish, so the getTexture call below can return the
			// texture.
			GameAssets.getInstance().finishLoading();
		}
		setTexture(GameAssets.getInstance().getTexture(filename));
		setBatchShared(false);
		setupBackdrop();
	}
	private void setupBackdrop() {
		setWidthKeepAspect(1.0f);
		// cover the whole screen when the width fit leaves a gap at the bottom
		if (getHeight() < ScreenMetrics.height) {
			setHeightKeepAspect(1.0f);
		}
		setCenterPercent(0.5f, 0.5f);
	}
}
