/*
 * Board sprite that glides toward pixel targets worked out from grid cells, speeding up each frame
 * up to a maximum speed, with both scaled to the tile size in the constructor. Each frame,
 * update() runs updateAfterMove: a live sprite handles its delay, shrink-and-grow jump or velocity
 * stepping, pulse and pointer tracking, and a finished sprite plays its grow-and-fade exit. After
 * that, clipping is refreshed against the visible grid. Placement methods set the grid cell and
 * target and record a move mode, and mode 1 makes the sprite rebound on arrival. Integer-keyed
 * modifier entries hold flags and counters, and every change re-reads whether modifier 1001 lets
 * the sprite move. When LevelScreen.instantMode is set, targets are applied at once and the
 * animations are skipped.
 */
package app.game.actor;

import app.scene.SceneNode;
import app.framework.engine.core.CollisionUtil;
import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.core.TimeUtil;
import app.engine.game.data.state.level.animation.ActorAnimation;
import app.game.state.GameSession;
import app.engine.common.geometry.shape.ActorInfo;
import app.core.game.logic.modifier.ModifierEntry;

import com.jalrinor.sweet_swap.scene.LevelScreen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds grid cell, pixel target, velocity, scale and state flags. reset, onArrive and the empty
 * on* methods are the points a subclass can override.
 */
public class GameSprite extends SceneNode {
   protected int gridX;
   /**
    * Cell that updateShrinkGrow jumps to once the sprite has shrunk to zero; set by beginMoveTo.
    */
   private int pendingGridX;
   protected int gridY;
   private int pendingGridY;
   protected float targetX;
   protected float targetY;
   protected float velocityX;
   protected float velocityY;
   /**
    * Velocity of the last step toward the target on this axis. It is zero on any frame the axis
    * was already on target, so updateBounce reads a nonzero value as "just arrived". setGridTarget
    * also restores it to resume an interrupted move.
    */
   private float savedVelX;
   private float savedVelY;
   protected int kind;
   protected GameSprite parentSprite;
   protected GameSprite nextSprite;
   /**
    * Frame textures keyed by the remaining count; refreshTexture looks up the current count, and
    * getDisplayRegion always uses key 1.
    */
   private HashMap<Integer, TextureRegion> regions;
   private boolean bouncing = false;
   /**
    * Searched linearly; setModifier updates an existing id instead of adding another, so each id
    * appears at most once.
    */
   private ArrayList<ModifierEntry> modifiers = new ArrayList<>();
   private ActorAnimation animation = null;
   private ActorAnimation secondaryAnimation = null;
   protected boolean pulsing = false;
   protected boolean finished = false;
   protected boolean acted = false;
   protected boolean interactive = true;
   protected boolean pendingRemoval = false;
   protected boolean fading = false;
   protected boolean selected = false;
   /**
    * 0 runs normal velocity, pulse and tracking updates; 1 runs only the shrink-and-grow jump.
    */
   protected int phase = 0;
   private boolean canMove = true;
   /**
    * Step within phase 1: 0 shrinking, 1 growing back.
    */
   private int subPhase = 0;
   protected int typeCode = 0;
   /**
    * Counter that onTap lowers by one; when it reaches 0 the sprite is marked finished.
    */
   protected int remaining = 1;
   /**
    * -1 lets canAct accept any action id; any other value accepts only that id.
    */
   protected int matchId = -1;
   protected int variant = 0;
   private boolean useScaledTexture = false;
   private float textureScale = 0.0F;
   private int textureIndex = 0;
   protected boolean checkBounds = false;
   private float offsetX = 0.0F;
   private float offsetY = 0.0F;
   /**
    * Share of the tile the sprite is sized to in getTileScale.
    */
   protected float sizeFactor = 0.99F;
   /**
    * Signed scale change per frame while pulsing; updatePulse flips its sign at 1.1 and at
    * restScale.
    */
   private float pulseStep = 0.009F;
   private boolean tracking = false;
   private float startX = 0.0F;
   private float startY = 0.0F;
   private float lastX = 0.0F;
   private float lastY = 0.0F;
   private float maxSpeed = 0.0F;
   /**
    * Counts down by deltaScale each frame, and movement and phase updates wait until it reaches 0.
    */
   private float delayTimer = 0.0F;
   protected float restScale = 1.0F;
   private boolean notifyOnArrive = false;
   /**
    * Only value 1 is read here: it triggers a rebound in updateBounce, which then resets it to 0.
    * setCell, beginMoveTo and placeAt store 2, 3 and 4.
    */
   private int moveMode = 0;
   private boolean frozen = false;
   /**
    * Latched result of isSettled; setTargetX and setTargetY clear it so the next check measures
    * again.
    */
   private boolean settled = false;
   /**
    * Per-frame acceleration added to the velocity while heading toward the target.
    */
   protected float moveScaleX;
   protected float moveScaleY;
   protected int renderOrder = 0;
   protected int state = 0;

    public GameSprite() {
        // Starts with modifiers 1000 to 1002; because 1001 is among them, setModifier leaves
        // canMove true.
        this.addModifier(1000);
        this.addModifier(1001);
        this.addModifier(1002);
        // Acceleration is 1.2% of a tile and top speed one tile per frame. For example, tileSize
        // 100 gives 1.2 and 100, and reducedSpeed divides both by 20, giving 0.06 and 5.
        this.moveScaleX = (float)GameSession.getInstance().tileSize * 0.012F;
        this.moveScaleY = (float)GameSession.getInstance().tileSize * 0.012F;
        this.maxSpeed = (float)GameSession.getInstance().tileSize * 1.0F;
        if (ScreenMetrics.reducedSpeed) {
            this.moveScaleX /= 20.0F;
            this.moveScaleY /= 20.0F;
            this.maxSpeed /= 20.0F;
        }
    }

    private void snapToParent(GameSprite other) {
        // Copies the other sprite's cell and starts a move there with arrival callbacks, via
        // placeAndStop.
        this.placeAndStop(other.getGridX(), other.getGridY());
    }

    private void setTargetPixels(float x, float y) {
        this.setTargetX(x);
        this.setTargetY(y);
        // A new target cancels any rebound in progress, so setGridTarget will not restore old
        // velocities.
        this.bouncing = false;
    }

    // Once the sprite has come to rest after a swipe move, push it back a little so it rebounds.
    private void updateBounce() {
        // Acts only once both axes have stopped, so a diagonal move rebounds after its slower axis
        // lands.
        if (this.velocityX == 0.0F && this.velocityY == 0.0F) {
            if (this.bouncing) {
                this.bouncing = false;
            }

            // A nonzero saved velocity means an axis snapped onto its target this frame.
            if (this.savedVelX != 0.0F || this.savedVelY != 0.0F) {
                if (this.moveMode == 1) {
                    // Rebounds against the arrival direction with the square root of the arrival
                    // speed divided by 1.5. For example, arriving at +9 gives -2 and arriving at
                    // -4 gives about +1.33. On later frames stepTargetX/Y pull the sprite back
                    // onto the target.
                    this.velocityX = (float)Math.sqrt((double)Math.abs(this.savedVelX)) / 1.5F * (float)(this.savedVelX < 0.0F ? 1 : -1);
                    this.velocityY = (float)Math.sqrt((double)Math.abs(this.savedVelY)) / 1.5F * (float)(this.savedVelY < 0.0F ? 1 : -1);
                    this.bouncing = true;
                }

                // Clearing the mode makes only the first arrival rebound; the pull-back does not
                // bounce again.
                this.moveMode = 0;
            }
        }

    }

    private void refreshCanMove() {
        // Called after every modifier change, so canMove always mirrors modifier 1001.
        this.canMove = this.hasModifier(1001);
    }

    private void clearVelocity() {
        this.velocityX = 0.0F;
        this.velocityY = 0.0F;
    }

    private void updateTileBounds() {
        if (this.checkBounds) {
            // Clipping is on only when the session is enabled and the sprite's one-cell grid
            // square overlaps the visible range of columns and rows.
            this.setClipping(GameSession.getInstance().enabled && CollisionUtil.overlaps(this.getGridX(), this.getGridY(), 1.0F, 1.0F, GameSession.getInstance().viewColumn, GameSession.getInstance().viewRow, GameSession.getInstance().gridColumns, GameSession.getInstance().gridRows));
        }

    }

    private boolean matchesAction(int actionId) {
        return this.canAct(actionId);
    }

    private void refreshTexture() {
        // With no frame for the current count, the old region stays, but the sprite is still
        // resized to the tile scale.
        if (this.regions != null) {
            TextureRegion region = this.regions.get(this.remaining);
            if (region != null) {
                this.setRegion(region);
            }

            this.fitToScreen(this.getTileScale());
        }
    }

    private boolean isActionable(int actionId) {
        // Stricter than canAct alone: modifier 1012 is not enough here, 1011 is required.
        return this.hasModifier(1011) && this.canAct(actionId);
    }

    private void updateTrackingPosition() {
        // Updates the pointer position each frame while tracking, so getDragDeltaX/Y measure from
        // startTracking.
        if (this.tracking) {
            this.lastX = TimeUtil.getPointerX();
            this.lastY = TimeUtil.getPointerY();
        }

    }

    private ModifierEntry findModifier(int id) {
        // Returns the first entry with this id, or null when none exists.
        for(int index = 0; index < this.modifiers.size(); ++index) {
            if (this.modifiers.get(index).getId() == id) {
                return this.modifiers.get(index);
            }
        }

        return null;
    }

    private void stepTargetX() {
        // Reset first so a nonzero value means this axis moved this frame.
        this.savedVelX = 0.0F;
        float speed;
        if (this.getX() < this.targetX) {
            // Accelerates toward the target; from rest with moveScaleX 1.2 the speeds run 1.2,
            // 2.4, 3.6 and so on up to maxSpeed. A negative rebound velocity is reversed gradually
            // by the same additions.
            this.velocityX += this.moveScaleX;
            speed = this.velocityX;
            float limit = this.maxSpeed;
            if (speed > limit) {
                this.velocityX = limit;
            }

            this.savedVelX = this.velocityX;
            // Snap when the remaining gap is no more than one frame of travel, so the sprite never
            // overshoots and oscillates; e.g. 3 px away at velocityX 4 and delta 1 snaps. savedVelX was
            // recorded above, before velocityX is zeroed, so it still holds the arrival speed for
            // updateBounce.
            if (Math.abs(this.getX() - this.targetX) <= Math.abs(this.velocityX) * ScreenMetrics.deltaScale) {
                this.setX(this.targetX);
                this.velocityX = 0.0F;
                if (this.notifyOnArrive) {
                    this.onArrive(false);
                }
            }
        }

        // Cannot run in the same call as the branch above: after a snap X equals the target, and
        // without one X is still below it.
        if (this.getX() > this.targetX) {
            this.velocityX -= this.moveScaleX;
            speed = this.velocityX;
            float limit = -this.maxSpeed;
            if (speed < limit) {
                this.velocityX = limit;
            }

            this.savedVelX = this.velocityX;
            if (Math.abs(this.getX() - this.targetX) <= Math.abs(this.velocityX) * ScreenMetrics.deltaScale) {
                this.setX(this.targetX);
                this.velocityX = 0.0F;
                if (this.notifyOnArrive) {
                    this.onArrive(false);
                }
            }
        }

    }

    private int findModifierValue(int id) {
        // Returns 0 for a missing id, so callers cannot tell absence from a stored 0.
        for(int index = 0; index < this.modifiers.size(); ++index) {
            if (this.modifiers.get(index).getId() == id) {
                return this.modifiers.get(index).getValue();
            }
        }

        return 0;
    }

    private void updateMovement() {
        // Instant mode places the sprite on its target every frame and skips the delay, phases and
        // velocity.
        if (LevelScreen.instantMode) {
            this.setPosition(this.targetX, this.targetY);
        } else {
            if (this.canMove) {
                if (this.delayTimer > 0.0F) {
                    this.delayTimer -= ScreenMetrics.deltaScale;
                } else {
                    // The phase step works out this frame's velocity before translate applies it,
                    // scaled by deltaScale.
                    this.updatePhase();
                    if (this.velocityX != 0.0F || this.velocityY != 0.0F) {
                        this.translate(this.velocityX * ScreenMetrics.deltaScale, this.velocityY * ScreenMetrics.deltaScale);
                    }

                }
            }
        }
    }

    private float gridToPixelX(int column) {
        // Centers the sprite in its cell and adds a tile-fraction offset. For example, tileSize
        // 80, width 60, offsetX 0.1, column 3 gives 240 + 10 + 8 = 258.
        float centering = ((float)GameSession.getInstance().tileSize - this.getWidth()) / 2.0F;
        float shift = (float)GameSession.getInstance().tileSize * this.offsetX;
        return (float)column * (float)GameSession.getInstance().tileSize + centering + shift;
    }

    private void updatePhase() {
        // In phase 1 no velocity, pulse or tracking updates run until the jump ends.
        int currentPhase = this.phase;
        if (currentPhase != 0) {
            if (currentPhase == 1) {
                this.updateShrinkGrow();
            }
        } else {
            this.updateVelocity();
            this.updatePulse();
            this.updateTrackingPosition();
        }

    }

    private void fitScaled(float factor) {
        this.fitToScreen((float)GameSession.getInstance().tileSize * factor);
    }

    private void updateVelocity() {
        // Each axis is handled on its own; an axis already on target has its saved velocity zeroed
        // so it cannot trigger a rebound.
        if (this.getX() != this.targetX) {
            this.stepTargetX();
        } else {
            this.savedVelX = 0.0F;
        }

        if (this.getY() != this.targetY) {
            this.stepTargetY();
        } else {
            this.savedVelY = 0.0F;
        }

        this.updateBounce();
    }

    private void setGridX(int gridX) {
        this.gridX = gridX;
    }

    // Shrinks the sprite to nothing, jumps it to the pending cell, then grows it back.
    private void updateShrinkGrow() {
        // Scale changes by 0.1 × deltaScale per frame, so at deltaScale 1 the shrink and the grow
        // take about ten frames each.
        int step = this.subPhase;
        if (step != 0) {
            if (step == 1) {
                this.setScale(this.getAverageScale() + ScreenMetrics.deltaScale * 0.1F);
                if (this.getAverageScale() >= 1.0F) {
                    this.setScale(1.0F);
                    // subPhase stays 1 here; beginMoveTo resets it to 0 before the next jump.
                    this.phase = 0;
                }
            }
        } else {
            this.setScale(this.getAverageScale() - ScreenMetrics.deltaScale * 0.1F);
            if (this.getAverageScale() <= 0.0F) {
                this.setScale(0.0F);
                // Moves the position straight to the pending cell while the sprite is invisible.
                // beginMoveTo already aimed the target there, so no travel follows.
                this.moveToGrid(this.pendingGridX, this.pendingGridY);
                this.subPhase = 1;
            }
        }

    }

    private void setGridY(int gridY) {
        this.gridY = gridY;
    }

    private void stepTargetY() {
        this.savedVelY = 0.0F;
        float speed;
        if (this.getY() < this.targetY) {
            this.velocityY += this.moveScaleY;
            speed = this.velocityY;
            float limit = this.maxSpeed;
            if (speed > limit) {
                this.velocityY = limit;
            }

            this.savedVelY = this.velocityY;
            if (Math.sqrt(Math.pow((double)(this.getY() - this.targetY), 2.0D)) <= (double)(Math.abs(this.velocityY) * ScreenMetrics.deltaScale)) {
                this.setY(this.targetY);
                this.velocityY = 0.0F;
                if (this.notifyOnArrive) {
                    this.onArrive(true);
                }
            }
        }

        if (this.getY() > this.targetY) {
            this.velocityY -= this.moveScaleY;
            speed = this.velocityY;
            float limit = -this.maxSpeed;
            if (speed < limit) {
                this.velocityY = limit;
            }

            this.savedVelY = this.velocityY;
            if (Math.abs(this.getY() - this.targetY) <= Math.abs(this.velocityY) * ScreenMetrics.deltaScale) {
                this.setY(this.targetY);
                this.velocityY = 0.0F;
                if (this.notifyOnArrive) {
                    this.onArrive(true);
                }
            }
        }

    }

    private void setMoveMode(int moveMode) {
        this.moveMode = moveMode;
    }

    public boolean isFrozen() {
        return this.frozen;
    }

    public boolean checkTrackingDone() {
        // Returns true exactly once, on the first check after the pointer is released, and ends
        // tracking.
        if (this.tracking && !TimeUtil.isPointerDown()) {
            this.tracking = false;
            return true;
        } else {
            return false;
        }
    }

    public boolean hasModifier1007() {
        return this.hasModifier(1007);
    }

    public boolean isSettled() {
        // Instant mode, the latch, no movement modifier, an active rebound, or being within 0.01
        // px of the target all count as settled. Every case except instant mode sets the latch.
        if (LevelScreen.instantMode) {
            return true;
        } else if (this.settled) {
            return true;
        } else if (!this.hasModifier(1001)) {
            this.settled = true;
            return true;
        } else if (this.bouncing) {
            this.settled = true;
            return true;
        } else if (Math.sqrt(Math.pow((double)(this.getX() - this.targetX), 2.0D) + Math.pow((double)(this.getY() - this.targetY), 2.0D)) <= 0.009999999776482582D) {
            this.settled = true;
            return true;
        } else {
            return false;
        }
    }

    public boolean hasModifier1010() {
        return this.hasModifier(1010);
    }

    public boolean hasModifier1000() {
        return this.hasModifier(1000);
    }

    public boolean isFading() {
        return this.fading;
    }

    public boolean hasActed() {
        return this.acted;
    }

    public boolean hasModifier1009() {
        return this.hasModifier(1009);
    }

    protected boolean hasModifier1004() {
        return this.hasModifier(1004);
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isTracking() {
        return this.tracking;
    }

    public boolean hasModifier1015() {
        return this.hasModifier(1015);
    }

    public boolean hasModifier1018() {
        return this.hasModifier(1018);
    }

    public boolean isKindOne() {
        return this.kind == 1;
    }

    public boolean hasModifier1006() {
        return this.hasModifier(1006);
    }

    public boolean hasModifier1005() {
        return this.hasModifier(1005);
    }

    protected boolean hasModifier1008() {
        return this.hasModifier(1008);
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean hasModifier1014() {
        return this.hasModifier(1014);
    }

    public boolean isInteractive() {
        return this.interactive;
    }

    public boolean hasModifier1016() {
        return this.hasModifier(1016);
    }

    public boolean hasModifier1017() {
        return this.hasModifier(1017);
    }

    public boolean isRemoved() {
        return this.pendingRemoval;
    }

    public boolean isFreeToAct() {
        // Never true in instant mode. Without modifier 1025 it is true only while the sprite is
        // still travelling and not finished, and with 1025 it is always false.
        boolean instant = LevelScreen.instantMode;
        boolean free = false;
        if (instant) {
            return false;
        } else {
            if (!this.hasModifier(1025)) {
                free = !this.isSettled() && !this.finished;
            }

            return free;
        }
    }

    protected void setTextureIndex(float textureScale, int textureIndex) {
        // Turns on orientation handling; applyOrientation then rotates the sprite and moves it
        // back onto its cell with the new offset.
        this.useScaledTexture = true;
        this.textureScale = textureScale;
        this.textureIndex = textureIndex;
        this.applyOrientation(textureIndex);
    }

    @Override
    public void update() {
        // Runs the base update first, then movement or finishing, and clipping last, so clipping
        // uses the grid cell as it stands after this frame.
        super.update();
        this.updateAfterMove();
        this.updateTileBounds();
    }

    public boolean isBusy() {
        return this.hasModifier(1012) || this.hasModifier(1011);
    }

    protected void onArrive(boolean vertical) {
        // Can fire once per axis, so a diagonal move may refresh the view twice.
        GameSession.getInstance().view.refresh();
    }

    public boolean hasModifier1011() {
        return this.hasModifier(1011);
    }

    public void clearActed() {
        this.acted = false;
    }

    public void setPulsing(boolean pulsing) {
        this.pulsing = pulsing;
    }

    public boolean hasModifier1013() {
        return this.hasModifier(1013);
    }

    public void clearInfo() {
        this.setClipRect((ActorInfo)null);
    }

    public void moveToGrid(int column, int row) {
        // Sets only the pixel position; the grid cell and target are left as they were.
        this.setPosition(this.gridToPixelX(column), this.gridToPixelY(row));
    }

    public boolean hasBoth1001And1003() {
        return this.hasModifier(1001) && this.hasModifier(1003);
    }

    public void deselect() {
        this.selected = false;
        // Deselecting also lowers the 1021 counter, stopping at 0.
        if (this.hasModifier(1021)) {
            int count = this.getModifierValue(1021);
            if (count > 0) {
                --count;
                this.setModifier(1021, count);
            }
        }

    }

    public void setModifier(int id, int value) {
        // Missing ids are created with the given value, which is how addModifier stores value 1.
        if (this.findModifier(id) != null) {
            this.findModifier(id).setValue(value);
        } else {
            this.modifiers.add(new ModifierEntry(id, value));
        }

        this.refreshCanMove();
    }

    public boolean hasBoth1001And1002() {
        return this.hasModifier(1001) && this.hasModifier(1002);
    }

    protected void startFade() {
        // Removing 1001 stops movement and makes isSettled report true.
        this.addModifier(999);
        this.removeModifier(1000);
        this.removeModifier(1001);
        this.fading = true;
        this.pendingRemoval = false;
    }

    public boolean hasModifier(int id) {
        return this.findModifier(id) != null;
    }

    public void onTap() {
        // Tapping lowers the count through setFrame, which swaps the texture and calls reset. For
        // example, remaining 1 finishes on one tap and remaining 3 needs three; a count already at
        // 0 finishes at once.
        if (this.hasModifier(1011) || this.hasModifier(1012)) {
            this.acted = true;
            if (this.remaining > 0) {
                this.setFrame(this.remaining - 1);
            }

            if (this.remaining <= 0) {
                this.markFinished();
            }
        }

    }

    public void select() {
        this.selected = true;
    }

    public void setPendingRemoval(boolean pendingRemoval) {
        this.pendingRemoval = pendingRemoval;
    }

    public void disableInteraction() {
        this.interactive = false;
    }

    public void startTracking() {
        // Start and last positions begin equal, so both drag deltas start at zero.
        this.tracking = true;
        this.startX = this.lastX = TimeUtil.getPointerX();
        this.startY = this.lastY = TimeUtil.getPointerY();
    }

    public void removeModifier(int id) {
        // Removing an absent id does nothing and leaves canMove unchanged.
        if (this.findModifier(id) != null) {
            this.modifiers.remove(this.findModifier(id));
            this.refreshCanMove();
        }

    }

    public void markFinished() {
        this.finished = true;
    }

    protected void updateFinishing() {
        // Stages run in order: with 1009 it first finishes travelling, with 1004 it then grows to
        // scale 1.5, and finally it fades. Each stage returns early until it is complete.
        if (LevelScreen.instantMode) {
            this.markDirty();
        } else {
            if (this.hasModifier(1009)) {
                this.updateMovement();
                if (!this.isSettled()) {
                    return;
                }
            }

            if (this.hasModifier(1004)) {
                // Grows at the pulse rate even when finished on a pulse's downward swing.
                this.setScale(this.getAverageScale() + Math.abs(this.pulseStep));
                if (this.getAverageScale() < 1.5F) {
                    return;
                }
            }

            // Alpha drops by 0.05 × deltaScale, so full opacity fades in about 20 frames at
            // deltaScale 1; markDirty runs when getAlpha returns 0.
            this.setAlpha(this.getAlpha() - ScreenMetrics.deltaScale * 0.05F);
            if (this.getAlpha() == 0.0F) {
                this.markDirty();
            }

        }
    }

    public void startMove() {
        // Turns on arrival callbacks; in instant mode the sprite lands on its target at once and
        // they are turned off again, so onArrive does not fire.
        this.delayTimer = 0.0F;
        this.notifyOnArrive = true;
        if (LevelScreen.instantMode) {
            this.setPosition(this.targetX, this.targetY);
            this.notifyOnArrive = false;
            this.delayTimer = 0.0F;
        }

    }

    protected void updateAfterMove() {
        if (this.finished) {
            this.updateFinishing();
        } else {
            this.updateMovement();
        }

    }

    public final ActorAnimation getAnimation() {
        return this.animation;
    }

    protected void updatePulse() {
        // While pulsing, scale swings between restScale and 1.1 at 0.009 per frame; from 1.0 the
        // climb takes about 12 frames at deltaScale 1.
        if (this.pulsing) {
            this.setScale(this.getAverageScale() + this.pulseStep * ScreenMetrics.deltaScale);
            if (this.getAverageScale() >= 1.1F && this.pulseStep > 0.0F) {
                this.pulseStep = -0.009F;
            }

            if (this.getAverageScale() <= this.restScale && this.pulseStep < 0.0F) {
                this.pulseStep = 0.009F;
            }
        } else {
            // When not pulsing, the sprite shrinks back toward restScale and, once below it, is
            // set straight to restScale.
            this.pulseStep = 0.009F;
            if (this.getAverageScale() != this.restScale) {
                if (this.getAverageScale() > this.restScale) {
                    this.setScale(this.getAverageScale() - this.pulseStep * ScreenMetrics.deltaScale);
                }

                if (this.getAverageScale() < this.restScale) {
                    this.setScale(this.restScale);
                }
            }
        }

    }

    public void setRenderOrder(int renderOrder) {
        this.renderOrder = renderOrder;
    }

    public int getState() {
        return this.state;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public TextureRegion getDisplayRegion() {
        // Without a frame map the current region is returned; with one, the region stored under
        // key 1 is always returned.
        return this.regions == null ? this.getRegion() : this.regions.get(1);
    }

    @Override
    protected void updateCulling() {
        Rectangle area;
        // Culls against the session bounds when they are set, and otherwise against the full
        // screen.
        if (GameSession.getInstance().bounds != null) {
            area = GameSession.getInstance().bounds;
            this.outsideView = !CollisionUtil.overlaps(this.getAbsoluteX(), this.getAbsoluteY(), this.getWidth(), this.getHeight(), area.x, area.y, area.width, area.height);
        } else {
            this.outsideView = !CollisionUtil.overlaps(this.getAbsoluteX(), this.getAbsoluteY(), this.getWidth(), this.getHeight(), 0.0F, 0.0F, (float)ScreenMetrics.width, (float)ScreenMetrics.height);
        }

    }

    public int getRemaining() {
        return this.remaining;
    }

    public void addModifier(int id) {
        this.setModifier(id, 1);
    }

    public float getDragDeltaX() {
        return this.lastX - this.startX;
    }

    public void setSubtypeId(int variant) {
        this.variant = variant;
    }

    public float getDragDeltaY() {
        return this.lastY - this.startY;
    }

    public final ActorAnimation getSecondaryAnimation() {
        return this.secondaryAnimation;
    }

    public int getKind() {
        return this.kind;
    }

    public int getGridX() {
        return this.gridX;
    }

    public int getGridY() {
        return this.gridY;
    }

    public int getTypeId() {
        return this.typeCode;
    }

    protected float getTileScale() {
        return (float)GameSession.getInstance().tileSize * this.sizeFactor;
    }

    public int getSubtypeId() {
        return this.variant;
    }

    public GameSprite getParentSprite() {
        return this.parentSprite;
    }

    public GameSprite getNextSprite() {
        return this.nextSprite;
    }

    /**
     * Needs parentSprite to be set through setParent first.
     */
    public int getParentGridX() {
        return this.parentSprite.getGridX();
    }

    public int getParentGridY() {
        return this.parentSprite.getGridY();
    }

    private void copyGridFrom(GameSprite other) {
        this.setGrid(other.getGridX(), other.getGridY());
    }

    private float gridToPixelY(int row) {
        // Same centering and offset rule as gridToPixelX, applied to height and offsetY.
        float centering = ((float)GameSession.getInstance().tileSize - this.getHeight()) / 2.0F;
        float shift = (float)GameSession.getInstance().tileSize * this.offsetY;
        return (float)row * (float)GameSession.getInstance().tileSize + centering + shift;
    }

    private void setTargetX(float x) {
        // Clears the settled latch so isSettled measures against the new target.
        this.settled = false;
        this.targetX = x;
        if (LevelScreen.instantMode) {
            this.setX(this.targetX);
        }

    }

    private void setTargetY(float y) {
        this.settled = false;
        this.targetY = y;
        if (LevelScreen.instantMode) {
            this.setY(this.targetY);
        }

    }

    public void moveTo(int column, int row) {
        // Changes only the target; the grid cell must be set separately.
        this.setTargetPixels(this.gridToPixelX(column), this.gridToPixelY(row));
    }

    public void setGrid(int column, int row) {
        this.setGridX(column);
        this.setGridY(row);
    }

    public void tapIfActionable(int actionId) {
        if (this.isActionable(actionId)) {
            this.onTap();
        }

    }

    public void placeAt(int column, int row) {
        // Mode 4 means no rebound. startMove is not called here, so notifyOnArrive keeps whatever
        // value it had.
        this.setGrid(column, row);
        this.moveTo(column, row);
        this.setMoveMode(4);
    }

    public void beginMoveTo(int column, int row) {
        this.phase = 1;
        this.subPhase = 0;
        this.pendingGridX = column;
        this.pendingGridY = row;
        // Velocity is cleared and the target aimed at the new cell, so once the sprite reappears
        // there it has no travel left.
        this.clearVelocity();
        this.setGrid(column, row);
        this.setTargetPixels(this.gridToPixelX(this.gridX), this.gridToPixelY(this.gridY));
        this.setMoveMode(3);
        // Instant mode skips the shrink-and-grow; setTargetPixels has already placed the sprite.
        if (LevelScreen.instantMode) {
            this.phase = 0;
        }

    }

    protected void onCellChanged(Cell cell) {
        if (this.useScaledTexture) {
            this.setOrientation(cell.getDirection(), this.textureIndex, this.textureScale);
        }

    }

    public void snapTo(int column, int row) {
        // Position and target are both set to the cell, so the sprite does not move and isSettled
        // soon latches true.
        this.setGrid(column, row);
        this.setPosition(this.gridToPixelX(column), this.gridToPixelY(row));
        this.setTargetPixels(this.getX(), this.getY());
    }

    private void placeAndStop(int column, int row) {
        // Sets the cell and target, then startMove turns on arrival callbacks for the animated
        // move.
        this.setGrid(column, row);
        this.moveTo(column, row);
        this.startMove();
    }

    public void tapIfCanAct(int actionId) {
        if (this.matchesAction(actionId)) {
            this.onTap();
        }

    }

    public void setFading(boolean fading) {
        this.fading = fading;
    }

    protected void setFrame(int remaining) {
        this.remaining = remaining;
        this.refreshTexture();
        this.reset();
    }

    public void addAnimation(ActorAnimation animation) {
        this.animation = animation;
    }

    protected void setSecondaryAnimation(ActorAnimation secondaryAnimation) {
        this.secondaryAnimation = secondaryAnimation;
    }

    public int getModifierValue(int id) {
        return this.findModifierValue(id);
    }

    public void setTypeId(int typeCode) {
        this.typeCode = typeCode;
    }

    protected void setRegionScaled(TextureRegion region, float factor) {
        this.setRegion(region);
        this.fitScaled(factor);
    }

    public boolean canAct(int actionId) {
        // Requires no earlier act, modifier 1012 or 1011, and a matching or unset matchId.
        return !this.acted && (this.hasModifier(1012) || this.hasModifier(1011)) && (this.matchId == -1 || this.matchId == actionId);
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    protected void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setGridTarget(int column, int row) {
        // If interrupted mid-rebound, the sprite resumes with its arrival velocity instead of the
        // reversed rebound velocity.
        if (this.bouncing) {
            this.bouncing = false;
            this.velocityX = this.savedVelX;
            this.velocityY = this.savedVelY;
        }

        this.placeAndStop(column, row);
        // Mode 1 makes this move rebound when it lands.
        this.setMoveMode(1);
    }

    public void setInfoFromCell(Cell cell) {
        this.setClipRect(new ActorInfo(cell.getAbsoluteX(), cell.getAbsoluteY(), cell.getWidth(), cell.getHeight()));
    }

    protected void applyOrientation(int direction) {
        if (this.useScaledTexture) {
            this.setOrientation(direction, this.textureIndex, this.textureScale);
        }

    }

    public void setParent(GameSprite parentSprite) {
        this.addModifier(1016);
        this.parentSprite = parentSprite;
    }

    protected void setRegionAt(int key, TextureRegion region) {
        // The map is created on first use, and a later call with the same key replaces the earlier
        // region.
        if (this.regions == null) {
            this.regions = new HashMap<>();
        }

        this.regions.put(key, region);
    }

    public void setCell(Cell cell) {
        // Moves to the other sprite's cell from rest: velocities and delay are cleared after the
        // move starts, and mode 2 means no rebound.
        this.copyGridFrom((GameSprite)cell);
        this.snapToParent((GameSprite)cell);
        this.setMoveMode(2);
        this.velocityX = 0.0F;
        this.velocityY = 0.0F;
        this.delayTimer = 0.0F;
    }

    // Directions 0 and 1 shift the sprite vertically, 2 and 3 horizontally; the angle depends on the flip flag.
    protected void setOrientation(int direction, int flip, float shift) {
        // Examples: direction 0 with flip 0 keeps angle 180 and the shift as given, and with flip
        // 1 it gives angle 0 and a negated shift. Direction 2 with flip 0 gives angle -90 and a
        // negated horizontal shift. Any other direction gives angle 0 and no offset.
        float angle = 180.0F;
        float shiftX = 0.0F;
        if (direction != 0) {
            if (direction != 1) {
                angle = 90.0F;
                if (direction != 2) {
                    if (direction != 3) {
                        shift = 0.0F;
                        angle = 0.0F;
                    } else {
                        if (flip == 1) {
                            shift = -shift;
                        }

                        if (flip == 1) {
                            angle = -90.0F;
                        }

                        shiftX = shift;
                        shift = 0.0F;
                    }
                } else {
                    if (flip != 1) {
                        shift = -shift;
                    }

                    if (flip != 1) {
                        angle = -90.0F;
                    }

                    shiftX = shift;
                    shift = 0.0F;
                }
            } else {
                if (flip != 1) {
                    shift = -shift;
                }

                if (flip != 1) {
                    angle = 0.0F;
                }
            }
        } else {
            if (flip == 1) {
                shift = -shift;
            }

            if (flip == 1) {
                angle = 0.0F;
            }
        }

        // Offsets are tile fractions. snapTo places the sprite at its current cell with the new
        // offset and makes that the target, so nothing animates.
        this.setOffset(shiftX, shift);
        this.snapTo(this.getGridX(), this.getGridY());
        this.setRotation(angle);
    }

    /**
     * Empty here, like reset, onCancel, onToggle and onValue below; subclasses can override them.
     */
    public void onInit() {
    }

    protected void reset() {
    }

    public void onCancel() {
    }

    public void onToggle(boolean enabled) {
    }

    public void onValue(int value) {
    }
}
