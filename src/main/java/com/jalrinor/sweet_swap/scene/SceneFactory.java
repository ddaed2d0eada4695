/*
 * Turns a numeric scene index into a newly built screen with no caching, so each call runs that
 * screen's constructor again, for example starting the menu music or resetting level counters.
 * Indices fall into three groups: 1 to 3 for the menu, game and level-statistics screens, 200 and
 * 201 for the bonus and timed levels, and 100 to 115 for the fruit levels.
 */
package com.jalrinor.sweet_swap.scene;

import com.jalrinor.sweet_swap.screen.game.GameScreen;
import com.jalrinor.sweet_swap.level.stage.fruit.AppleLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.BerryLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.CherryLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.DateLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.FigLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.GrapeLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.GuavaLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.KiwiLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.LemonLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.LimeLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.MangoLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.MelonLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.OrangeLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.PeachLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.PearLevel;
import com.jalrinor.sweet_swap.level.stage.fruit.PlumLevel;
import com.jalrinor.sweet_swap.game.screen.level.BonusLevelScreen;
import com.jalrinor.sweet_swap.game.screen.level.TimedLevelScreen;
import app.screen.BaseScreen;

public class SceneFactory {
	public static BaseScreen createScene(int sceneIndex) {
		switch (sceneIndex) {

		case 1:
			return new MenuScreen();
		case 2:
			return new GameScreen();
		case 3:
			// LevelScreen reads the static launchMode in its constructor, so that field must be
			// set before this index is requested.
			return new LevelScreen();

		case 200:
			return new BonusLevelScreen();
		case 201:
			return new TimedLevelScreen();

		case 100:
			return new LimeLevel();
		case 101:
			return new GuavaLevel();
		case 102:
			return new PearLevel();
		case 103:
			return new LemonLevel();
		case 104:
			return new CherryLevel();
		case 105:
			return new AppleLevel();
		case 106:
			return new KiwiLevel();
		case 107:
			return new GrapeLevel();
		case 108:
			return new FigLevel();
		case 109:
			return new MelonLevel();
		case 110:
			return new PlumLevel();
		case 111:
			return new OrangeLevel();
		case 112:
			return new MangoLevel();
		case 113:
			return new DateLevel();
		case 114:
			return new PeachLevel();
		case 115:
			return new BerryLevel();

		}

		// Any index outside the listed cases, including gaps such as 4 or 116, ends in an Error
		// instead of a null screen.
		throw new Error("Неправильный тип сцены");
	}
}
