/*
 * Sets up the level 20 tutorial, which adds two text-only hint steps. The steps are shown in the
 * order they are added.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class LemonLevel extends LevelBase
{
    public LemonLevel()
    {
        // Marks tutorial 20 as seen at construction, before the player has viewed the steps.
        super(20);
    }

    @Override
    protected void saveStats()
    {
        TileSpec spec = new TileSpec();
        spec.setLabel(Assets.LEMON_HINT_1[Assets.languageIndex], 0.55f);
        sprites.addSpec(spec);
        TileSpec spec2 = new TileSpec();
        spec2.setLabel(Assets.LEMON_HINT_2[Assets.languageIndex], 0.55f);
        sprites.addSpec(spec2);
    }
}
