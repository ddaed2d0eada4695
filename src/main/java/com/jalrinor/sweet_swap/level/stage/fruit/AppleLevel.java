/*
 * Sets up the level 14 tutorial, which adds two text-only hint steps to the sequence once the
 * board is ready. The hint text is chosen by the current language index.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class AppleLevel extends LevelBase
{
    public AppleLevel()
    {
        // Level 14's tutorial is marked as seen as soon as this screen is built.
        super(14);
    }

    @Override
    protected void saveStats()
    {
        TileSpec spec = new TileSpec();
        spec.setLabel(Assets.APPLE_HINT_1[Assets.languageIndex], 0.5f);
        sprites.addSpec(spec);
        TileSpec spec2 = new TileSpec();
        spec2.setLabel(Assets.APPLE_HINT_2[Assets.languageIndex], 0.5f);
        sprites.addSpec(spec2);
    }
}
