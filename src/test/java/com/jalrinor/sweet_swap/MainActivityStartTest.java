/*
 * Starts the game with GameHarness and checks that it settles on screen 1 with at least one
 * LevelButton and one plain Button visible. It also checks that no visible node's text still
 * begins with any of the loading messages that Assets keeps in its static loadingMessages array.
 */
package com.jalrinor.sweet_swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game starts from MainActivity, runs its loading and shows the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void startsAndReachesTheMenu() {
        GameHarness game = new GameHarness().start();
        String report = game.report();
        assertEquals(report, 1, game.screenId());
        List<Object> nodes = game.visibleNodes();
        assertTrue(report, nodes.stream().anyMatch(GameHarness.type("com.jalrinor.sweet_swap.ui.button.LevelButton")::isInstance));
        assertTrue(report, nodes.stream().anyMatch(GameHarness.type("app.scene.widget.Button")::isInstance));
        String[] loading = (String[]) GameHarness.get(null, GameHarness.type("com.jalrinor.sweet_swap.asset.Assets"), "loadingMessages");
        for (Object n : nodes) {
            String text = game.text(n);
            // Only prefixes are compared. A node with no text passes, and so does a text that
            // contains a loading message further in.
            for (String l : loading) assertTrue(report, text == null || !text.startsWith(l));
        }
    }
}
