package com.jalrinor.sweet_swap.unlock.level.texture;

import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.texture.GridSprites;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.shader.WaveEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.api.GameView;
import app.game.tile.TileSprite;

public class RewardRenderer implements GameView {
    @Override
    public TextureRegion getRegion(int level) {
        // Levels 0 to 2 have their own grid sprites; any other level gets the same interface
        // sprite.
        switch (level) {
            case 0:
                return GridSprites.gridSprite35;
            case 1:
                return GridSprites.gridSprite34;
            case 2:
                return GridSprites.gridSprite36;
        }

        return InterfaceSprites.interfaceSprite46;
    }

    @Override
    public TextureRegion getIconRegion(int type) {
        // Type 1 uses index 1, type 0 index 2, type 5 index 3, type 3 index 4, type 6 index 5 and
        // type 2 index 6. Type 4 and unlisted types use index 0.
        switch (type) {
            case 1:
                return GridSprites.gridStripTop[1];
            case 0:
                return GridSprites.gridStripTop[2];
            case 2:
                return GridSprites.gridStripTop[6];
            case 5:
                return GridSprites.gridStripTop[3];
            case 6:
                return GridSprites.gridStripTop[5];
            case 3:
                return GridSprites.gridStripTop[4];
        }

        return GridSprites.gridStripTop[0];
    }

    @Override
    public TextureRegion getTypeRegion(int type) {
        // Uses the same index mapping as getIconRegion, but over the middle strip, so the two must
        // change together when a type is added.
        switch (type) {
            case 1:
                return GridSprites.gridStripMiddle[1];
            case 0:
                return GridSprites.gridStripMiddle[2];
            case 2:
                return GridSprites.gridStripMiddle[6];
            case 5:
                return GridSprites.gridStripMiddle[3];
            case 6:
                return GridSprites.gridStripMiddle[5];
            case 3:
                return GridSprites.gridStripMiddle[4];
        }

        return GridSprites.gridStripMiddle[0];
    }

    @Override
    public void attachSprite(TileSprite sprite, int type) {
        // Types 1 and 2 get a wave effect that differs only in its flag. Types 0, 5 and unlisted
        // types leave the sprite unchanged.
        switch (type) {
            case 1:
                sprite.setEffect(new WaveEffect(true));
                break;
            case 2:
                sprite.setEffect(new WaveEffect(false));
                break;
            case 4:
                sprite.setRegion(InterfaceSprites.columnBoosterIcon);
                break;
            case 6:
                sprite.setRegion(GridSprites.gridSprite03);
                break;
            case 3:
                // Picks the middle-strip region from the sprite's own type, not from the type
                // argument.
                sprite.setRegion(getTypeRegion(sprite.getType()));
                break;
        }
    }

    @Override
    public void refresh() {
        // A refresh only plays the falling-gem sound.
        Sounds.playGemFallSound();
    }
}
