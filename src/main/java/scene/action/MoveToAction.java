/*
 * Slides a copy of a tile toward a cell's screen position and marks itself dirty on arrival.
 */
package scene.action;

import app.game.actor.Cell;
import app.game.tile.TileSprite;

public class MoveToAction extends KeyedAction{
    private float targetX;
    private float targetY;

    /**
     * Copies the tile's region and size and starts at its position. The target's grid position
     * goes under keys 1 and 2.
     */
    public MoveToAction(TileSprite src, Cell target){
        super();
        setPriority(1);
        setRegion(src.getRegion());
        setSizeFrom(src);
        setPosition(src.getX(), src.getY());
        targetX = target.getX();
        targetY = target.getY();
        addEntry(1, target.getGridX());
        addEntry(2, target.getGridY());
    }

    @Override
    protected void act(){
        float dx = 0;
        float dy = 0;
        // Step size per frame, relative to the sprite width
        float speedFactor = 0.1f;
        if(getX() < targetX){
            // Each axis steps a tenth of the width per update, and the y step also uses the width;
            // width 80 gives 8 pixels per axis.
            dx = getWidth() * speedFactor;
        } else if(getX() > targetX){
            dx = -getWidth() * speedFactor;
        }

        // Snapping when the gap is within one step prevents overshoot: 5 pixels left with an
        // 8-pixel step sets x to the target.
        if(Math.abs(getX() - targetX) <= Math.abs(dx)){
            setX(targetX);
            dx = 0;
        }

        if(getY() < targetY){
            dy = getWidth() * speedFactor;
        } else if(getY() > targetY){
            dy = -getWidth() * speedFactor;
        }

        if(Math.abs(getY() - targetY) <= Math.abs(dy)){
            setY(targetY);
            dy = 0;
        }

        translateX(dx);
        translateY(dy);
        double distanceRemaining = Math.sqrt( Math.pow(getX() - targetX, 2) + Math.pow(getY() - targetY, 2));
        // Finishing within one step of the target means it can end while one axis is still up to a
        // step short.
        if(distanceRemaining <= getWidth() * speedFactor) {
            markDirty();
        }
    }

}
