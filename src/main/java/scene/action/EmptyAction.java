/*
 * Keyed action whose per-update step does nothing beyond the inherited sprite update.
 */
package scene.action;

public class EmptyAction extends KeyedAction{

    @Override
    protected void act(){

    }
}
