/*
 * A button that flips the music setting on each click and swaps its icon to match the new state.
 * The icon is also set once at construction.
 */
package com.jalrinor.sweet_swap.ui.toggle;

import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;

public class MusicToggle extends Button {

    public MusicToggle() {
        updateIcon();
    }

    private void updateIcon() {
        setRegion(Sounds.isMusicEnabled() ? InterfaceSprites.musicOnSprite : InterfaceSprites.musicOffSprite);
    }

    @Override
    public void update() {
        super.update();

        // The icon is refreshed right after the flip, so it always reflects the value just set.
        if (isClicked()) {
            if (Sounds.isMusicEnabled())
                Sounds.setMusicEnabled(false, true);
            else
                Sounds.setMusicEnabled(true, true);
            updateIcon();
        }
    }
}
