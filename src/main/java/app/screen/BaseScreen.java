/*
 * Screen base that resizes itself once its scene node is built.
 */
package app.screen;

import app.scene.SceneNode;

public abstract class BaseScreen extends SceneNode {
    public BaseScreen() {
        super();
        resetSize();
    }
}
