// Stand-in for the phone that starts the game: Android creating MainActivity and the GL thread
// drawing its frames (through GameHarness), then a player's steps given on the command line:
//   mvn -q test -Dtest=GameStart -Dsteps="tap:360,640 wait:60 back restart"
// Steps (space or semicolon separated): tap:X,Y (pixels from the top left of a 720x1280 screen),
// tapnode:NAME (the first visible node of that class simple name or text), back, wait:N (frames,
// 60 a second), restart (destroy the activity and create it again; Preferences are kept).
// After the start and after each step it prints the screen, each visible node and the Preferences.
package com.jalrinor.sweet_swap.device;

import com.jalrinor.sweet_swap.GameHarness;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void play() {
        GameHarness game = new GameHarness().start();
        print("start", game);
        for (String step : System.getProperty("steps", "").trim().split("[\\s;]+")) {
            if (step.isEmpty()) continue;
            String[] s = step.split(":", 2);
            switch (s[0]) {
                case "tap":
                    String[] xy = s[1].split(",");
                    game.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    break;
                case "tapnode":
                    Object node = game.find(s[1]);
                    if (node == null) throw new AssertionError("no visible node " + s[1] + "\n" + game.report());
                    game.tap(node);
                    break;
                case "back": game.back(); break;
                case "wait": game.frames(Integer.parseInt(s[1])); break;
                case "restart": game.restart(); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            print(step, game);
        }
    }

    private static void print(String step, GameHarness game) {
        System.out.println("=== " + step + "\n" + game.report());
    }
}
