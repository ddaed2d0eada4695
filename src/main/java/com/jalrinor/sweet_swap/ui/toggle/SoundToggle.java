/*
 * A button that flips the sound-effects setting on each click. It updates its on/off icon at
 * construction and after every flip.
 */
package com.jalrinor.sweet_swap.ui.toggle;

import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;

public class SoundToggle extends Button {

    public SoundToggle() {
        updateIcon();
    }

    private void updateIcon() {
        setRegion(Sounds.isSfxEnabled() ? InterfaceSprites.soundOnSprite : InterfaceSprites.soundOffSprite);
    }

    @Override
    public void update() {
        super.update();

        // The second argument is true in both branches. Only the enabled flag changes.
        if (isClicked()) {
            if (Sounds.isSfxEnabled())
                Sounds.setSfxEnabled(false, true);
            else
                Sounds.setSfxEnabled(true, true);
            updateIcon();
        }
    }
}
