package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class MelonLevel extends LevelBase
{
    public MelonLevel()
    {
        // 19 is the tutorial id LevelBase marks as seen.
        super(19);
    }

    @Override
    protected void saveStats()
    {
        // Two untargeted steps in the order added: melon hint 1, then hint 2, both at 0.55.
        TileSpec spec = new TileSpec();
        spec.addMark(Assets.MELON_HINT_1[Assets.language], 0.55f);
        sprites.addStep(spec);
        TileSpec spec2 = new TileSpec();
        spec2.addMark(Assets.MELON_HINT_2[Assets.language], 0.55f);
        sprites.addStep(spec2);
    }
}
