package com.jalrinor.sweet_swap.treasure;

import com.jalrinor.sweet_swap.asset.GameAssets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TreasureSprites {

    public static TextureRegion getTreasureRegion(int index){

        // Indices 0 to 15 use sheet A, 16 to 31 use sheet B, and any other index returns null.
        String textureName = switch(index / 16){
            case 0 -> "TreasuresA.png";
            case 1 -> "TreasuresB.png";
            default -> null;
        };

        if (textureName == null) return null;

        if (!GameAssets.getInstance().isTextureLoaded(textureName)) {
            GameAssets.getInstance().loadNearestTexture(textureName);
            GameAssets.getInstance().finishLoading();
        }

        // Cells are 256 pixels, four per row on each 4x4 sheet. For example, index 6 gives x = 512,
        // y = 256, and index 22 the same cell on sheet B.
        int x = (index % 4) * 256;
        int y = (index % 16 / 4) * 256;

        return new TextureRegion(GameAssets.getInstance().getTexture(textureName),x, y, 256, 256);
    }

}
