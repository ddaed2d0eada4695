package app.scene;

import app.engine.common.geometry.shape.ActorInfo;
import app.scene2.SceneManager;
import app.scene.listener.CompletionListener;
import app.scene.widget.Button;
import app.framework.engine.core.CollisionUtil;
import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.core.TimeUtil;
import app.engine.core.util.snapshot.Snapshot;
import com.jalrinor.sweet_swap.asset.ShaderPrograms;
import com.jalrinor.sweet_swap.shader.ShaderEffect;
import com.jalrinor.sweet_swap.ui.text.TextLabel;
import com.jalrinor.sweet_swap.ui.text.WrappedLabel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import java.util.ArrayList;

/**
 * A node in a display tree. Positions are local to the parent, with y growing downward from the
 * top of the screen; drawRegion flips y for the batch. Overlays render before the node itself and
 * children after it.
 */
public class SceneNode
{
	//---------------------------------------------------------------------------
	//	PROPERTIES
	//---------------------------------------------------------------------------

	/** LOCAL COORDINATES */
	private float _localX = 0;
	private float _localY = 0;

	/** SIZE */
	private float _width = 0;
	private float _height = 0;
	/**
	 * Passed negated as the rotation argument of batch.draw in drawRegion and drawCached; it plays
	 * no part in positioning.
	 */
	private float _rotation = 0;

	/** SCALE */
	private float _scaleX = 1;
	private float _scaleY = 1;

	/** COLOR AND ALPHA */
	private float _alpha = 1;

	/** PIVOT */
	private float _pivotX = 0.5f;
	/**
	 * Fractions of width and height that become the draw origin; with 0.5 and a width of 200 the
	 * origin is at 100.
	 */
	private float _pivotY = 0.5f;
	/**
	 * The tint values and _alpha decide the tinted flag, so every setter that changes them
	 * recomputes it.
	 */
	private float tintR = 1;
	
	private float tintG = 1;
	private float tintB = 1;

	/** TEXTURE FOR DIRECT DRAWING */
	private TextureRegion _region;
	private TextureRegion cachedTexture;
	private Snapshot bounds;
	private CompletionListener listener;
	private FrameBuffer frameBuffer;
	private Rectangle scissorArea;
	private float savedB;
	private float savedA;
	private float savedG;
	private float savedR;
	/**
	 * Only markDirty sets this; nothing in this class clears it.
	 */
	private boolean dirty = false;

	/** RENDERING OPTIONS */
	private boolean batchShared = true;

	/** PARENT/CHILD RELATIONSHIPS */
	protected ArrayList<SceneNode> children = null;
	private ArrayList<SceneNode> overlays = null;
	private SceneNode parent = null;

	/** RENDERING MODE */
	private ShaderProgram shader = null;
	private ShaderEffect effect = null;

	/** RENDERING OPTIONS */
	private boolean skipDraw = false;
	/**
	 * Applied only when customBlend is true; render then restores the standard alpha blend, not
	 * whatever blend was active before.
	 */
	private int blendSrc = GL20.GL_SRC_ALPHA;
	private int blendDst = GL20.GL_ONE_MINUS_SRC_ALPHA;

	/** POSITIONING */
	private boolean pendingMove = false;
	/**
	 * Fractions (0-1) of the parent size, reapplied on every update while pendingMove is set.
	 */
	private float pendingX = 0;
	private float pendingY = 0;

	/** CLIPPING */
	private ActorInfo clipRect = null;
	private boolean clipping = false;
	private boolean customBlend = false;
	/**
	 * Starts true, so render saves and multiplies the batch color until a color or alpha setter
	 * recomputes the flag.
	 */
	private boolean tinted = true;
	/**
	 * Kept by updateCulling. It only stops this node's own draw; children and overlays are still
	 * rendered and check their own flags.
	 */
	protected boolean outsideView = false;

	//---------------------------------------------------------------------------
	//	CONSTRUCTORS
	//---------------------------------------------------------------------------

	/**
	 * Creates a SceneNode with given texture region
	 * @param region the TextureRegion to display
	 */
	public SceneNode(TextureRegion region)
	{
		// Sets the region only; width and height stay 0 until sized, and culling is not computed
		// here.
		this.setRegion(region);
	}

	public SceneNode()
	{

	}

	/**
	 * Resets the outsideView flag for this node and all children.
	 */
	private void resetCullFlags()
	{
		// cacheToTexture calls this before rendering so every node in the subtree is drawn into
		// the framebuffer whatever its clip; updateCulling restores the flags afterwards.
		this.outsideView = false;

		if (children != null)
			for (int i = 0; i < children.size(); i++)
				children.get(i).resetCullFlags();

		if (overlays != null)
			for (int i = 0; i < overlays.size(); i++)
				overlays.get(i).resetCullFlags();
	}

	/**
	 * Updates all children of this node
	 */
	private void updateChildren()
	{
		// Children update before overlays, and each one updates its own subtree.
		if (children != null)
			for (int i = 0; i < children.size(); i++)
				children.get(i).update();

		if (overlays != null)
			for (int i = 0; i < overlays.size(); i++)
				overlays.get(i).update();
	}

	/**
	 * Applies any pending position change
	 */
	private void applyPendingMove()
	{
		// Reads the parent size on each call, so the node stays centered on the same fractions
		// when the parent is resized.
		this.setCenterPercent(pendingX, pendingY);
	}

	/**
	 * Applies shader uniforms for direct rendering
	 */
	private void applyShaderUniforms()
	{
		// The four values of the region drawn (the cache when there is one, as in drawRegion) go to
		// uniforms named u_u1, u_u2, u_v1 and u_v2. afterShaderSetup runs after the effect update,
		// so a subclass can set its own values last.
		shader.bind();

		TextureRegion drawn = (this.cachedTexture != null) ? this.cachedTexture : this.getRegion();
		setUniform("u_u1", drawn.getU());
		setUniform("u_u2", drawn.getU2());
		setUniform("u_v1", drawn.getV());
		setUniform("u_v2", drawn.getV2());

		if (effect != null)
			effect.update();

		afterShaderSetup();

		shader.end();
	}

	/**
	 * Gets the width of the parent container.
	 * If no parent exists, returns the device screen width.
	 * Use this as the container size for sizing or positioning operations.
	 * @return Parent width if available, otherwise device width.
	 */
	public float getParentWidth()
	{
		return (hasParent() ? parent.getWidth() : ScreenMetrics.width);
	}

	/**
	 * Returns the absolute horizontal position (right edge) in screen coordinates.
	 * Simply returns absoluteX + width.
	 * @return The absolute right edge x-coordinate
	 */
	public float getRight()
	{
		// Uses the unscaled width, so scale does not move this edge.
		return this.getAbsoluteX() + this.getWidth();
	}

	/**
	 * @return the rotation value of this node (applied negated when drawing)
	 */
	public float getRotation()
	{
		return _rotation;
	}

	/**
	 * Get the average of scaleX and scaleY for scaling uniformly
	 * @return  the average of the scale on the x and y axis(es)
	 */
	public float getAverageScale()
	{
		// For scaleX 1 and scaleY 2 this gives 1.5.
		return (_scaleX + _scaleY) / 2;
	}

	public float getScaleX()
	{
		return _scaleX;
	}

	public float getScaleY()
	{
		return _scaleY;
	}

	/**
	 * Gets the current texture region for this node
	 * @return The texture region to render
	 */
	public TextureRegion getRegion()
	{
		return this._region;
	}

	public float getWidth()
	{
		return _width;
	}

	/**
	 * Gets the absolute x-coordinate in screen space.
	 * Accounts for all parent positioning.
	 * @return The absolute x-coordinate after adding all parent offsets
	 */
	public float getAbsoluteX()
	{
		// Walks up to the root on every call; a parent at 100 and a local x of 20 give 120.
		return ((this.parent == null) ? this._localX : this.parent.getAbsoluteX() + this._localX);
	}

	/**
	 * Gets the absolute y-coordinate in screen space.
	 * Accounts for all parent positioning.
	 * @return The absolute y-coordinate after adding all parent offsets
	 */
	public float getAbsoluteY()
	{
		return ((this.parent == null) ? this._localY : this.parent.getAbsoluteY() + this._localY);
	}

	/**
	 * Checks if this node has a cached texture representation
	 * @return true if a cached texture exists
	 */
	public boolean hasCachedTexture()
	{
		return (this.cachedTexture != null);
	}

	/**
	 * Checks if this node has any children
	 * @return true if there are children
	 */
	public boolean hasChildren()
	{
		// Overlays count too, so a node with only overlays has children here and qualifies for
		// caching.
		int childCount = (children == null ? 0 : children.size());
		int overlayCount = (overlays == null ? 0 : overlays.size());

		return ((childCount + overlayCount) > 0);
	}

	/**
	 * Checks if this node has a parent
	 * @return true if this node is a child of another node
	 */
	public boolean hasParent()
	{
		return (this.parent != null);
	}

	/**
	 * Checks if this node is touchable by the user
	 * @return true if touchable
	 */
	protected boolean isTouchable()
	{
		// True when no modal is open, or when this node sits at any depth inside the modal layer.
		return (SceneManager.getInstance().hasNoEffects() ||
				SceneManager.getInstance().firstEffect().containsNode(this, true));
	}

	/**
	 * Checks if this node is tapped this frame
	 * @return true if TimeUtil.isNewTap(), isPointerOver() and isTouchable()
	 */
	public boolean isTapped()
	{
		return (TimeUtil.isNewTap() && isPointerOver() && this.isTouchable());
	}

	/**
	 * Checks if the pointer is over this node
	 * @return true if the pointer is within the node's bounds
	 */
	public boolean isPointerOver()
	{
		// Uses the unscaled size at the absolute position.
		return CollisionUtil.isPointerInside(this.getAbsoluteX(), this.getAbsoluteY(), this.getWidth(), this.getHeight());
	}

	/**
	 * @return true if this node has been marked dirty
	 */
	public boolean isDirty()
	{
		return this.dirty;
	}

	/**
	 * @return true if it is outside the view
	 */
	public boolean isOutsideView()
	{
		return outsideView;
	}

	/**
	 * @return true if the pointer is held on it
	 */
	public boolean isHeld()
	{
		return TimeUtil.isHeld() && isPointerOver() && this.isTouchable();
	}

	/**
	 * Would like to cache to a texture
	 */
	public boolean needsCaching()
	{
		// frameBuffer == null so we know we only cache once
		return (hasChildren() && (frameBuffer == null));
	}

	/**
	 * Removes all children from this node
	 */
	public void clearChildren()
	{
		// Clears only the children list; overlays stay, and the removed nodes keep their parent
		// reference.
		if (children != null)
			children.clear();
	}

	/**
	 * Removes the current texture region
	 */
	public void clearRegion()
	{
		this._region = null;
	}

	/**
	 * Adjusts node size to fill the parent container
	 * based on the current parentWidth and parentHeight
	 */
	public void resetSize()
	{
		this.setWidth(getParentWidth());
		this.setHeight(getParentHeight());
	}

	/**
	 * Resets the node size to match device screen dimensions
	 */
	public void resetToScreenSize()
	{
		this.setWidth(ScreenMetrics.width);
		this.setHeight(ScreenMetrics.height);
	}

	/**
	 * Marks this node as needing refresh
	 */
	public void markDirty()
	{
		this.dirty = true;
	}

	/**
	 * Takes a completion listener to call after an update
	 * @param listener the CompletionListener to call at the completion of an update
	 */
	public void setCompletionListener(CompletionListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Updates this node and all child nodes
	 */
	public void update()
	{
		// The pending move runs first so children update against the new position; the listener
		// fires last, after the whole subtree has updated.
		if (this.pendingMove)
			this.applyPendingMove();

		if (children != null || overlays != null)
			this.updateChildren();

		if (listener != null)
			listener.onComplete();
	}

	/**
	 * Choose whether the batch state is left as is while drawing this node
	 * @param batchShared false to toggle the batch state around drawing this node
	 */
	public void setBatchShared(boolean batchShared)
	{
		// When false, draw brackets this node's own drawing with batch.disableBlending() and
		// batch.enableBlending(); children
		// are outside that bracket.
		this.batchShared = batchShared;
	}

	/**
	 * Set the flag to use clipping for this node
	 * @param clipping whether clipping will be used
	 */
	public void setClipping(boolean clipping)
	{
		this.clipping = clipping;
	}

	/**
	 * Draws the cached representation of this node
	 * @param batch the SpriteBatch to use for drawing
	 */
	protected void drawCached(SpriteBatch batch)
	{
		// Position, origin and size come from bounds, captured by createSnapshot when the cache
		// was built and moved along when the node moves; scale and rotation are read live.
		batch.draw(cachedTexture,
				this.bounds.getX(),
				this.bounds.getY(),
				this.bounds.getOriginX(),
				this.bounds.getOriginY(),
				this.bounds.getWidth(),
				this.bounds.getHeight(),
				this.getScaleX(),
				this.getScaleY(),
				-this.getRotation());
	}

	/**
	 * Draws this node and its content
	 * @param batch the SpriteBatch to use for drawing
	 */
	protected void draw(SpriteBatch batch)
	{
		// Primary reasons to not render something
		if (this.isOutsideView())
			return;

		// Nothing of its own to draw; render still draws its children and overlays.
		if (this._region == null && this.cachedTexture == null)
			return;

		if (!batchShared)
			batch.disableBlending();

		// The shader covers only this node's own region. Afterwards the batch is set to
		// ShaderPrograms.defaultShader, not to the shader that was active before.
		if (shader != null)
		{
			batch.end();
			batch.setShader(this.shader);

			this.applyShaderUniforms();

			batch.begin();
		}

		this.drawRegion(batch);

		if (shader != null)
		{
			batch.end();
			batch.setShader(ShaderPrograms.defaultShader);
			batch.begin();
		}

		if (!batchShared)
			batch.enableBlending();
	}

	/**
	 * Draws the actual texture region for this node
	 * @param batch the SpriteBatch to use for drawing
	 */
	protected void drawRegion(SpriteBatch batch)
	{
		// A cache takes priority over the region. The y passed to the batch is flipped: with a
		// screen height of 800, an absolute y of 100 and a height of 50 it becomes 650.
		if (this.cachedTexture != null)
			this.drawCached(batch);
		else
			batch.draw(this._region,
					this.getAbsoluteX(),
					ScreenMetrics.height - (this.getAbsoluteY() + this.getHeight()),
					this._pivotX * this._width,
					this._pivotY * this._height,
					this.getWidth(),
					this.getHeight(),
					this.getScaleX(),
					this.getScaleY(),
					-this.getRotation());
	}

	/**
	 * Centers this node at a given percentage coordinate now and on every following update
	 * @param px X destination coordinate in percentage (0-1)
	 * @param py y destination coordinate in percentage (0-1)
	 * @return this node for chaining
	 */
	public SceneNode setPositionDeferred(float px, float py)
	{
		// Nothing in this class clears pendingMove, so later setX or setPosition calls are
		// overwritten by the next update.
		this.pendingMove = true;

		this.pendingX = px;
		this.pendingY = py;

		// Runs a full update, so children update and the listener fires, not only this move.
		this.update();

		return this;
	}

	/**
	 * Sets this nodes position
	 * @param x new x position
	 * @param y new y position
	 * @return this node for chaining
	 */
	public SceneNode setPosition(float x, float y)
	{
		this.setX(x);
		this.setY(y);
		return this;
	}

	/**
	 * Sets the x and y positions to those of the otherNode.
	 * Does not affect otherNode.
	 */
	public SceneNode setPositionFrom(SceneNode otherNode)
	{
		// Copies local coordinates; the absolute position matches only when both nodes share the
		// same parent chain offsets.
		this.setX(otherNode.getX());
		this.setY(otherNode.getY());

		return this;
	}

	/**
	 * Set the center coordinates from the x coord
	 * @param x the center x coordinate
	 */
	public void setCenterX(float x)
	{
		// In parent-local units. A center of 300 with a width of 100 leaves x at 250.
		this.setX(x);
		this.translate(-this.getWidth() / 2, 0);
	}

	/**
	 * Set the center coordinates from the y coord
	 * @param y the center y coordinate
	 */
	public void setCenterY(float y)
	{
		this.setY(y);
		this.translate(0, -this.getHeight() / 2);
	}

	/**
	 * Set the center x coordinate as a percentage of the screenWidth
	 * @param percentageX the center x coordinate as a percentage (0-1) of the screenWidth
	 */
	public void setCenterXPercent(float percentageX)
	{
		// Uses the parent width, not the screen width, when a parent exists. With a parent width
		// of 800, 0.5 and a width of 100, x becomes 350.
		this.setXPercent(percentageX);
		this.translateX(-this.getWidth() / 2);
	}

	/**
	 * Set the center y coordinate as a percentage of the screenHeight
	 * @param percentageY the center y coordinate as a percentage (0-1) of the screenHeight
	 */
	public void setCenterYPercent(float percentageY)
	{
		this.setYPercent(percentageY);
		this.translateY(-this.getHeight() / 2);
	}

	/**
	 * Change the height of this node
	 * @param height the new height
	 */
	public void setHeight(float height)
	{
		// Every size or position setter recomputes culling for the whole subtree, so setSize and
		// setPosition do it twice.
		this._height = height;
		updateCulling();
	}

	/**
	 * Set the x position of this node as a percentage (0-1) of the current parentWidth
	 * @param x the x position as a percentage (0-1) of the parentWidth
	 */
	public void setXPercent(float x)
	{
		this.setX(x * this.getParentWidth());
	}
	
	/**
	 * Set the y position of this node as a percentage (0-1) of the current parentHeight
	 * @param y the y position as a percentage (0-1) of the parentHeight
	 */
	public void setYPercent(float y)
	{
		this.setY(y * this.getParentHeight());
	}

	/**
	 * Sets the rotation of the image
	 * @param rotation the rotation of the image
	 */
	public void setRotation(float rotation)
	{
		this._rotation = rotation;
	}

	/**
	 * Set the scaleX and scaleY to the same value
	 * @param scale the scale to apply equally to each axis
	 */
	public void setScale(float scale)
	{
		// Scale does not trigger updateCulling; culling and pointer tests use the unscaled size.
		this._scaleX = scale;
		this._scaleY = scale;
	}

	/**
	 * Set the scaleY for this node
	 * @param scale the scale to apply to the y-axis
	 */
	public void setScaleY(float scale)
	{
		this._scaleY = scale;
	}

	/**
	 * Change the width of this node
	 * @param width the new width
	 */
	public void setWidth(float width)
	{
		this._width = width;
		updateCulling();
	}

	/**
	 * Change the x position of this node
	 * @param x the new x position
	 */
	public void setX(float x)
	{
		this._localX = x;
		updateCulling();
	}

	/**
	 * Change the y position of this node
	 * @param y the new y position
	 */
	public void setY(float y)
	{
		this._localY = y;
		updateCulling();
	}

	/**
	 * Gets the current height of this node
	 * @return Height in device units
	 */
	public float getHeight()
	{
		return this._height;
	}

	/**
	 * Gets the current height of the parent container.
	 * If no parent exists, returns the device screen height.
	 * @return Parent height if available, otherwise device height
	 */
	public float getParentHeight()
	{
		return (hasParent() ? parent.getHeight() : ScreenMetrics.height);
	}

	/**
	 * @return x position of the node
	 */
	public float getX()
	{
		return _localX;
	}

	/**
	 * @return y position of node
	 */
	public float getY()
	{
		return _localY;
	}

	/**
	 * Gets the nodes individual alpha value.
	 * Only this attribute will be returned, not the combined alpha.
	 * @return Alpha value between 0 and 1
	 */
	public float getAlpha()
	{
		return this._alpha;
	}

	/**
	 * @return a reference of the current parent node of this node
	 */
	public SceneNode getParent()
	{
		return this.parent;
	}

	/**
	 * Gets the calculated alpha value that will be applied during rendering.
	 * Takes into account parent alpha values recursively.
	 * @return The product of this nodes alpha and all parent alphas
	 */
	public float getCombinedAlpha()
	{
		// Multiplies up the chain; 0.5 here under a parent at 0.5 gives 0.25. render reaches the
		// same product by multiplying into the batch color inherited from the parent.
		return ((this._alpha) * ((this.hasParent()) ? this.parent.getCombinedAlpha() : 1));
	}

	/**
	 * Returns the absolute vertical position (top edge) in screen coordinates.
	 * Simply returns absoluteY + height.
	 * @return The absolute top edge y-coordinate
	 */
	public float getTop()
	{
		// With y growing downward, this is the lower edge on screen.
		return this.getAbsoluteY() + this.getHeight();
	}

	/**
	 * Gets the horizontal center position in screen coordinates.
	 * Calculates the center by adding half the width to the absolute x-position.
	 * @return The absolute x-coordinate of the center point
	 */
	public float getCenterX()
	{
		return (this.getAbsoluteX() + this.getWidth() / 2);
	}

	/**
	 * Gets the vertical center position in screen coordinates.
	 * Calculates the center by adding half the height to the absolute y-position.
	 * @return The absolute y-coordinate of the center point
	 */
	public float getCenterY()
	{
		return (this.getAbsoluteY() + this.getHeight() / 2);
	}

	/**
	 * Shifts the rotation by a given amount
	 * @param amount the amount we will shift the rotation by
	 */
	public void shiftRotation(float amount)
	{
		// SHIFT OUR ROTATION
		this._rotation += amount;
	}

	//---------------------------------------------------------------------------
	//	BOOLEAN TESTING
	//---------------------------------------------------------------------------

	/**
	 * Check if a given node is contained in this node's children or overlays
	 * @param node the node to check for
	 * @return true if the node is contained in this node's children or overlays
	 */
	public boolean containsChild(SceneNode node)
	{
		// Looks at one level only; it is also true when node is this node itself.
		return this.containsNode(node, false);
	}

	/**
	 * This resizes a given SceneNode on both the x and y axes based upon the ratio of the current width to current height
	 * The parent node is referenced for application of the percentages/ratios, otherwise using the device width
	 * @param widthPercentage percentage of the parent's (or device) width (0-1)
	 */
	public void setWidthKeepAspect(float widthPercentage)
	{
		// Height follows the region's height over its width. With 50 over 100 and a width of 200,
		// the height is 100. The division is in float, so a region width of 0 yields Infinity or NaN rather
		// than an exception.
		float WIDTH;

		//-----------------------------------------------------------------------
		// FOR SAFETY MAKE SURE THERE IS A REGION TO MEASURE
		if (this.getRegion() == null)
			return;

		// 0-1 PERCENT OF OUR SCREEN
		if (this.parent == null)
		{
			WIDTH = widthPercentage * ScreenMetrics.width;

			this.setWidth(WIDTH);
			this.setHeight((this.getRegion().getRegionHeight() * this.getWidth()) / this.getRegion().getRegionWidth());
		}
		else
		{
			// 0-1 PERCENT OF OUR PARENT
			WIDTH = widthPercentage * this.parent.getWidth();

			this.setWidth(WIDTH);
			this.setHeight((this.getRegion().getRegionHeight() * this.getWidth()) / this.getRegion().getRegionWidth());
		}
	}

	/**
	 * Sets the individual alpha value of this node
	 * Available as a separate value
	 * @param alpha the new alpha value to set
	 */
	public void setAlpha(float alpha)
	{
		// Clamped to [0, 1] here only; setColor and setColorRgba store alpha without clamping.
		this._alpha = alpha;

		if (this._alpha > 1) this._alpha = 1;
		if (this._alpha < 0) this._alpha = 0;

		tinted = (tintR != 1) || (tintG != 1) || (tintB != 1) || (this._alpha != 1);
	}

	/**
	 * Sets this node's width and height directly
	 * @param width new width value
	 * @param height new height value
	 */
	public void setSize(float width, float height)
	{
		this.setWidth(width);
		this.setHeight(height);
	}

	/**
	 * Sets this nodes size from that of the otherNode
	 * @param otherNode the node to get the size
	 */
	public void setSizeFrom(SceneNode otherNode)
	{
		this.setWidth(otherNode.getWidth());
		this.setHeight(otherNode.getHeight());
	}

	/**
	 * Draws all child nodes of this node
	 * @param batch the SpriteBatch to use for drawing
	 */
	protected void drawChildren(SpriteBatch batch)
	{
		// Once a framebuffer exists, the cached image already holds the children, so they are not
		// drawn again.
		if (children == null) return;
		if (this.frameBuffer != null) return;

		for (int i = 0; i < this.children.size(); ++i)
			this.children.get(i).render(batch);
	}

	/**
	 * Translates this node along y-axis by a specific amount
	 * @param px value to translate in the y direction
	 */
	public void translateY(float px)
	{
		this.setY(this._localY + px);
	}

	/**
	 * Translates this node by a percentage of the current parent screen measurements
	 * @param tpx X-Translation in PERCENTAGE of the parent (or screen) width
	 * @param tpy Y-Translation in PERCENTAGE of the parent (or screen) height
	 */
	public void translatePercent(float tpx, float tpy)
	{
		// A tpx of 0.1 with a parent width of 800 moves the node 80 units.
		this.translateX((this.parent == null ? ScreenMetrics.width : this.parent.getWidth()) * tpx);
		this.translateY((this.parent == null ? ScreenMetrics.height : this.parent.getHeight()) * tpy);
	}

	/**
	 * Set the center x and y coordinates
	 * @param x x-coordinate for the center of this node
	 * @param y y-coordinate for the center of this node
	 */
	public void setCenter(float x, float y)
	{
		this.setCenterX(x);
		this.setCenterY(y);
	}

	/**
	 * This resizes a given SceneNode on both x and y axis based upon the ratio of the current height to current width.
	 * The parentNode is referenced for the relative size values
	 * @param heightPercentage relative % (0-1) from the range of the parent/screen height
	 */
	public void setHeightKeepAspect(float heightPercentage)
	{
		// Width follows the region ratio width over height. With 100 by 50 and a height of 300,
		// the width is 600.
		float HEIGHT;

		//-----------------------------------------------------------------------
		// BASIC SAFETY SO WE DO NOT ATTEMPT TO MEASURE A NULL TEXTURE
		if (this.getRegion() == null)
			return;

		// 0-1 PERCENTAGE OF OUR SCREEN
		if (this.parent == null)
		{
			HEIGHT = heightPercentage * ScreenMetrics.height;

			this.setHeight(HEIGHT);
			this.setWidth((this.getRegion().getRegionWidth() * this.getHeight()) / this.getRegion().getRegionHeight());
		}
		else
		{
			// 0-1 PERCENTAGE OF OUR PARENT
			HEIGHT = heightPercentage * this.parent.getHeight();

			this.setHeight(HEIGHT);
			this.setWidth((this.getRegion().getRegionWidth() * this.getHeight()) / this.getRegion().getRegionHeight());
		}
	}

	/**
	 * Set the center x and center y coordinates as a percentage of the current parentWidth and parentHeight, respectively
	 * @param percentageX the horizontal percentage from 0-1 to use for positioning this node
	 * @param percentageY the vertical percentage from 0-1 to use for positioning this node
	 */
	public void setCenterPercent(float percentageX, float percentageY)
	{
		this.setCenterXPercent(percentageX);
		this.setCenterYPercent(percentageY);
	}

	/**
	 * Fits this node within a box of the given size, keeping its aspect ratio
	 * @param fitFactor the size of the box in device units
	 */
	public void fitToScreen(float fitFactor)
	{
		// Turns an absolute box into fractions of the parent: 200 in an 800 by 1000 parent gives
		// 0.25 and 0.2.
		float fitWidth = fitFactor / this.getParentWidth();
		float fitHeight = fitFactor / this.getParentHeight();

		this.fitWithin(fitWidth, fitHeight);
	}

	/**
	 * This scales this node relative to a given width or height, maintaining aspect ratio
	 * @param fitWidth relative width percentage (0-1)
	 * @param fitHeight relative height percentage (0-1)
	 */
	public void fitWithin(float fitWidth, float fitHeight)
	{
		// Fits by width first and shrinks by height only if the result is still too tall, so both
		// limits hold and the aspect ratio is kept.
		this.setWidthKeepAspect(fitWidth);

		if (this.getHeight() / this.getParentHeight() > fitHeight)
			this.setHeightKeepAspect(fitHeight);
	}

	/** MAIN RENDER METHOD */
	public void render(SpriteBatch batch)
	{
		// Skips the whole subtree, children and overlays included, not just this node.
		if (this.skipDraw || this._alpha == 0)
			return;

		if (this.tinted)
		{
			// SAVE EXISTING COLOR VALUES
			Color color = batch.getColor();

			// The tint multiplies the color already on the batch, so ancestor tint and alpha carry
			// down. The saved values are instance fields and are written back at the end of
			// render.
			this.savedR = color.r;
			this.savedG = color.g;
			this.savedB = color.b;
			this.savedA = color.a;

			// SET THE MULTIPLIED VALUES IN OUR BATCH
			batch.setColor(
					(this.savedR * this.tintR),
					(this.savedG * this.tintG),
					(this.savedB * this.tintB),
					(this.savedA * this._alpha)
			);
		}

		// Blend changes surround the whole subtree, so children share this blend function.
		if (this.customBlend)
			batch.setBlendFunction(this.blendSrc, this.blendDst);

		//-----------------------------------------------------------------------
		//	1. SET UP CLIPPING AND SCISSOR
		//-----------------------------------------------------------------------

		// INIT SCISSOR RECT
		scissorArea = null;

		// GRAB EXISTING CLIPPING AREA WITH SCISSOR
		if (this.clipping)
		{
			// Flushing before each scissor change draws the sprites already queued under the clip
			// that was active when they were queued.
			batch.flush();
			// Only a clip that is there can be escaped; the stack may be empty.
			this.scissorArea = ScissorStack.peekScissors() == null ? null : ScissorStack.popScissors();
		}

		//-----------------------------------------------------------------------
		//	2. SET UP CLIPRECT
		//-----------------------------------------------------------------------

		// APPLY CUSTOM CLIPPING
		boolean scissorOn = false;

		// pushScissors returns false for an empty area, and the pop below runs only when the push
		// succeeded, which keeps the scissor stack balanced.
		if (this.clipRect != null)
		{
			batch.flush();

			// PUSH THE CLIP ONTO THE SCISSOR STACK
			scissorOn = ScissorStack.pushScissors(this.clipRect);
		}

		//-----------------------------------------------------------------------
		//	3. RENDER DRAWABLE CONTENT
		//-----------------------------------------------------------------------

		// RENDER OVERLAYS UNDERNEATH THE CURRENT NODE
		if (this.overlays != null)
			this.drawOverlays(batch);

		// RENDER SELF
		this.draw(batch);

		// RENDER CHILDREN
		if (children != null)
			this.drawChildren(batch);

		//-----------------------------------------------------------------------
		//	4. CLEANUP CLIPRECT
		//-----------------------------------------------------------------------

		// POP THE CLIP AGAIN
		if (this.clipRect != null && scissorOn)
		{
			batch.flush();
			ScissorStack.popScissors();
		}

		//-----------------------------------------------------------------------
		//	5. CLEANUP CLIPPING
		//-----------------------------------------------------------------------

		// APPLY THE OLD CLIPPING AREA
		if (this.clipping && this.scissorArea != null)
		{
			batch.flush();
			ScissorStack.pushScissors(scissorArea);
		}

		//-----------------------------------------------------------------------
		//

		if (this.customBlend)
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		//-----------------------------------------------------------------------
		//	6. RESET COLORS TO OLD BATCH VALUES
		//-----------------------------------------------------------------------

		// REVERT BACK TO OLD ALPHA VALUES
		if (this.tinted)
			batch.setColor(
					this.savedR,
					this.savedG,
					this.savedB,
					this.savedA
			);
	}

	//---------------------------------------------------------------------------
	//	CULLING
	//---------------------------------------------------------------------------

	/**
	 * Called when the parent, position or size changes.
	 * Updates the outsideView flag of this node and all its descendants.
	 */
	protected void updateCulling()
	{
		// CULL AGAINST THE CLIP RECT
		if (clipRect != null)
			outsideView = !CollisionUtil.overlaps(this.getAbsoluteX(), this.getAbsoluteY(), this.getWidth(), this.getHeight(),
					clipRect.x, clipRect.y, clipRect.width, clipRect.height);

			// DEFAULT TO ENTIRE SCREEN
		else
			outsideView = !CollisionUtil.overlaps(this.getAbsoluteX(), this.getAbsoluteY(), this.getWidth(), this.getHeight(),
					0, 0, ScreenMetrics.width, ScreenMetrics.height);

		// UPDATE CHILDREN RECURSIVELY
		if (children != null)
		{
			// Descendants cull against their own clipRect, not this node's; each node checks only
			// its own rectangle.
			for (int i = 0; i < children.size(); ++i)
				children.get(i).updateCulling();
		}
		if (overlays != null)
		{
			for (int i = 0; i < overlays.size(); ++i)
				overlays.get(i).updateCulling();
		}
	}

	/**
	 * Removes all overlays from this node
	 */
	public void clearOverlays()
	{
		if (overlays != null)
			overlays.clear();
	}

	/**
	 * Disposes the caching texture
	 */
	public void disposeCache()
	{
		// Does nothing unless cachedTexture is set.
		if (!(this.hasCachedTexture()))
			return;

		try
		{
			if (this.frameBuffer != null)
			{
				try
				{
					// REMOVE OUR TEXTURE
					this.frameBuffer.dispose();
					this.cachedTexture.getTexture().dispose();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// The fields are cleared even when disposal threw, so the next cacheToTexture starts
			// without a cache.
			this.bounds = null;
			this.cachedTexture = null;
			this.frameBuffer = null;
		}
		catch (Exception e)
		{
			this.cachedTexture = null;
			this.frameBuffer = null;
		}
	}

	//---------------------------------------------------------------------------
	//	PARENT/CHILD MODIFICATION
	//---------------------------------------------------------------------------

	/**
	 * Sets given SceneNode as the new Parent
	 * @param parent the SceneNode to be the new parent
	 */
	public void setParent(SceneNode parent)
	{
		// The absolute position depends on the parent, so culling is recomputed for the subtree.
		// The node is not removed from any earlier parent's list.
		this.parent = parent;
		this.updateCulling();
	}

	//---------------------------------------------------------------------------
	//	CACHEING
	//---------------------------------------------------------------------------

	public void cacheToTexture()
	{
		// Renders the subtree at its absolute screen position into a screen-sized framebuffer.
		// frameBuffer is assigned only after render, because drawChildren and drawOverlays skip
		// their nodes once it is set. On failure, both fields are nulled, the batch and framebuffer
		// made here are unbound and disposed, and the error is printed.
		SpriteBatch batch = null;
		FrameBuffer buffer = null;
		boolean tinted = this.tinted;
		try
		{
			// KILL ANY EXISTING CACHE INFO FIRST
			this.disposeCache();

			//--------------------------------------------------------
			// RE-RENDER THIS OBJECT ONLY TO A FRAMEBUFFER
			//--------------------------------------------------------

			// CREATE A NEW BATCH
			batch = new SpriteBatch();

			// PREPARE THE BATCH
			batch.enableBlending();
			batch.begin();

			// SET A TRANSPARENT CLEAR COLOR
			Gdx.gl.glClearColor(0, 0, 0, 0);

			// CREATE A FRAMEBUFFER TO STORE OUR NEW CACHED TEXTURE
			buffer = new FrameBuffer(Pixmap.Format.RGBA8888,
					(int) ScreenMetrics.width,
					(int) ScreenMetrics.height,
					false);

			// BIND OUR FRAME BUFFER
			buffer.begin();

			// CLEAR THE COLOR BUFFER
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			// DRAW THIS NODE AND CHILD NODES INTO OUR FRAMEBUFFER, without this node's own tint and
			// alpha: render applies those when it draws the cache.
			this.resetCullFlags();
			this.tinted = false;
			this.render(batch);
			this.tinted = tinted;
			this.updateCulling();

			// END THE BATCH TO CONVERT EVERYTHING INTO A TEXTURE
			batch.end();

			// UNBIND THE BUFFER
			buffer.end();

			// The cached region is cut from the framebuffer at these bounds, cast to int, so 10.7
			// becomes 10. Framebuffer textures are vertically flipped relative to a TextureRegion,
			// which is why the region is flipped.
			this.bounds = this.createSnapshot();
			this.frameBuffer = buffer;
			this.cachedTexture = new TextureRegion(frameBuffer.getColorBufferTexture(),
					(int) this.bounds.getX(),
					(int) this.bounds.getY(),
					(int) this.bounds.getWidth(),
					(int) this.bounds.getHeight());
			this.cachedTexture.flip(false, true);

			// CLEAN UP BATCH
			batch.dispose();
		}
		catch (Exception e)
		{
			this.tinted = tinted;
			this.frameBuffer = null;
			this.cachedTexture = null;

			if (buffer != null)
			{
				buffer.end();
				buffer.dispose();
			}
			if (batch != null)
				batch.dispose();

			e.printStackTrace();
		}
	}

	//---------------------------------------------------------------------------
	//	SNAPSHOTS
	//---------------------------------------------------------------------------

	/**
	 * Creates a parent snapshot of this node, and all children
	 * @return the snapshot as a parent
	 */
	public Snapshot createSnapshot()
	{
		// Children come before overlays. Each node's snapshot holds its own absolute rectangle and
		// those of its descendants.
		Snapshot parentSnapshot = new Snapshot(this, getAbsoluteX(), getAbsoluteY(), this.getRight(), this.getTop());
		ArrayList<SceneNode> allChildren;

		// GET OUR COMBINED LIST
		if (children != null)
			allChildren = new ArrayList<SceneNode>(children);
		else
			allChildren = new ArrayList<SceneNode>();

		if (overlays != null)
		{
			for (int i = 0; i < overlays.size(); ++i)
				allChildren.add(overlays.get(i));
		}

		// COLLECT ALL SNAPSHOTS RECURSIVELY
		for (SceneNode node : allChildren)
		{
			parentSnapshot.addChild(node.createSnapshot());
		}

		return parentSnapshot;
	}

	//---------------------------------------------------------------------------
	//	CACHE RELEASE
	//---------------------------------------------------------------------------

	/**
	 * Disposes the frame buffer of this node and of all its children and overlays.
	 */
	public void releaseCache()
	{
		// After this, drawChildren and drawOverlays draw their nodes again because frameBuffer is
		// null, and drawRegion no longer draws the disposed cache; bounds is not touched here.
		if (this.frameBuffer != null)
		{
			this.frameBuffer.dispose();
			this.frameBuffer = null;
			this.cachedTexture = null;
		}

		if (children != null)
			for (int i = 0; i < children.size(); ++i)
				children.get(i).releaseCache();

		if (overlays != null)
			for (int i = 0; i < overlays.size(); ++i)
				overlays.get(i).releaseCache();
	}

	/**
	 * Sets this nodes color and alpha values using an integer color value
	 * @param color the new color of this node
	 */
	public void setColor(final int color)
	{
		// libGDX reads the int as RGBA8888. Alpha replaces the value from setAlpha without
		// clamping.
		Color colorObj = new Color(color);

		this.tintR = colorObj.r;
		this.tintG = colorObj.g;
		this.tintB = colorObj.b;
		this._alpha = colorObj.a;

		this.tinted = (tintR != 1) || (tintG != 1) || (tintB != 1) || (_alpha != 1);
	}

	//---------------------------------------------------------------------------
	//	CHILD MODIFICATION
	//---------------------------------------------------------------------------

	/**
	 * Store a texture for direct drawing
	 * @param image the Texture to display
	 */
	public void setTexture(Texture image)
	{
		// Covers the whole texture; the node size is not changed.
		this.setRegion(new TextureRegion(image));
	}

	/**
	 * Adds a Button child and scales it to a given width
	 * @param image the TextureRegion to display
	 * @param widthPercentage relative width compared to parent
	 * @param centerXPercentage x position as percentage of parent width
	 * @param centerYPercentage y position as percentage of parent height
	 * @return the added Button
	 */
	public Button addChildImage(TextureRegion image,
								float widthPercentage,
								float centerXPercentage,
								float centerYPercentage)
	{
		// Added before sizing so the percentages resolve against this node's size rather than the
		// screen. The same order holds in the other add helpers.
		Button button = new Button(image);

		// INITIALIZE SCALING, AND X/Y POSITIONS ACCORDING TO PERCENTAGES
		this.addChild(button);
		button.setWidthKeepAspect(widthPercentage);
		button.setCenterPercent(centerXPercentage, centerYPercentage);

		return button;
	}

	/**
	 * Adds an image child and scales it to a given width
	 * @param image the TextureRegion to display
	 * @param widthPercentage relative width compared to parent
	 * @param centerXPercentage x position as percentage of parent width
	 * @param centerYPercentage y position as percentage of parent height
	 * @return the added node
	 */
	public SceneNode addChildNode(TextureRegion image,
							  float widthPercentage,
							  float centerXPercentage,
							  float centerYPercentage)
	{
		SceneNode node = new SceneNode(image);

		this.addChild(node);
		node.setWidthKeepAspect(widthPercentage);
		node.setCenterPercent(centerXPercentage, centerYPercentage);

		return node;
	}

	/**
	 * Adds an image overlay and scales it to a given width
	 * @param image the TextureRegion to display
	 * @param widthPercentage relative width compared to parent
	 * @param centerXPercentage x position as percentage of parent width
	 * @param centerYPercentage y position as percentage of parent height
	 * @return the added overlay
	 */
	public SceneNode addOverlayNode(TextureRegion image,
									 float widthPercentage,
									 float centerXPercentage,
									 float centerYPercentage)
	{
		SceneNode node = new SceneNode(image);

		// Becomes an overlay, so it renders beneath this node's own region.
		this.addOverlay(node);
		node.setWidthKeepAspect(widthPercentage);
		node.setCenterPercent(centerXPercentage, centerYPercentage);

		return node;
	}

	/**
	 * Adds an image child fitted within a relative width and height
	 * @param image the TextureRegion to display
	 * @param fitWidth relative width percentage (0-1)
	 * @param fitHeight relative height percentage (0-1)
	 * @param centerXPercentage x position as percentage of parent width
	 * @param centerYPercentage y position as percentage of parent height
	 * @return the added node
	 */
	public SceneNode addChildWithSize(TextureRegion image,
									float fitWidth,
									float fitHeight,
									float centerXPercentage,
									float centerYPercentage)
	{
		SceneNode node = new SceneNode(image);

		this.addChild(node);
		node.fitWithin(fitWidth, fitHeight);
		node.setCenterPercent(centerXPercentage, centerYPercentage);

		return node;
	}

	/**
	 * Adds a text label child
	 * @param font the BitmapFont to draw with
	 * @param text the string to display
	 * @param centerXPercentage x position as percentage of parent width
	 * @param centerYPercentage y position as percentage of parent height
	 * @return the added label
	 */
	public TextLabel addLabel(BitmapFont font, String text, float centerXPercentage, float centerYPercentage)
	{
		TextLabel label = new TextLabel(font, text);

		this.addChild(label);
		label.setCenterPercent(centerXPercentage, centerYPercentage);

		return label;
	}

	/**
	 * Adds a wrapped text label child
	 * @param font the BitmapFont to draw with
	 * @param text the string to display
	 * @param centerXPercentage x position as percentage of parent width
	 * @param centerYPercentage y position as percentage of parent height
	 * @param wrapWidth the value handed to the label for wrapping
	 * @return the added label
	 */
	public WrappedLabel addWrappedLabel(BitmapFont font, String text, float centerXPercentage, float centerYPercentage, float wrapWidth)
	{
		WrappedLabel label = new WrappedLabel(font, text, wrapWidth);

		this.addChild(label);
		label.setCenterPercent(centerXPercentage, centerYPercentage);

		return label;
	}

	/**
	 * Sets the shader program for direct rendering.
	 * @param shader ShaderProgram to use.
	 */
	public void setShader(final ShaderProgram shader)
	{
		this.shader = shader;

	}

	/**
	 * Sets a float uniform in the shader.
	 */
	protected void setUniform(String name, float value)
	{
		// The uniform location is looked up by name on every call.
		shader.setUniformf(shader.getUniformLocation(name), value);
	}

	//---------------------------------------------------------------------------
	//	INITIALIZATION
	//---------------------------------------------------------------------------

	/**
	 * Store a texture region for direct drawing
	 * @param region the TextureRegion to display
	 */
	public void setRegion(final TextureRegion region)
	{
		// Does not resize the node or recompute culling.
		this._region = region;
	}

	/**
	 * Sets the rectangle this node is clipped and culled against
	 * @param clipRect the clip rectangle, or null for the whole screen
	 */
	public void setClipRect(ActorInfo clipRect)
	{
		// A null clip rectangle makes culling use the full screen rectangle.
		this.clipRect = clipRect;
		this.updateCulling();
	}

	/**
	 * Translates this node along x-axis by a specific amount
	 * @param distance value to translate in the x direction
	 */
	public void translateX(float distance)
	{
		this.setX(this._localX + distance);
	}

	public void translate(float px, float py)
	{
		this.translateX(px);
		this.translateY(py);
	}

	/**
	 * Moves a SceneNode from its parent into this node's children and sets its parent to targetParent
	 * @param node node to reparent
	 * @param targetParent new parent
	 */
	public void linkChild(SceneNode node, SceneNode targetParent)
	{
		// REMOVE FROM THE OLD PARENT AND ADD TO OUR CHILDREN
		node.getParent().removeChild(node);
		this.addChild(node);

		node.setParent(targetParent);
	}

	/**
	 * Inserts a node at a specific index in the children list
	 * @param child node to insert
	 * @param layerIndex index position.  Lower values render below higher values
	 */
	public void insertChild(final SceneNode child, int layerIndex)
	{
		// IF NULL, INIT THE STACK
		if (this.children == null)
			this.children = new ArrayList<SceneNode>();

		// IF WE DO NOT MAINTAIN THIS CHILD, ADD IT
		if (!this.children.contains(child))
			this.children.add(layerIndex, child);

		// SET THIS AS THE NEW NODES PARENT
		child.setParent(this);
	}

	/**
	 * Adds an overlay to this node
	 * @param node the overlay to add
	 */
	public void addOverlay(SceneNode node)
	{
		// IF NULL, INIT THE STACK
		if (this.overlays == null)
			this.overlays = new ArrayList<SceneNode>();

		// ADD THE NEW SCENENODE TO THE OVERLAYS
		this.overlays.add(node);

		// SET THIS AS THE NEW NODES PARENT
		node.setParent(this);
	}

	/**
	 * Draws all overlays of this node
	 * @param batch the SpriteBatch to use for drawing
	 */
	private void drawOverlays(SpriteBatch batch)
	{
		if (overlays == null) return;
		// As in drawChildren, a framebuffer means the cached image already holds the overlays.
		if (this.frameBuffer != null) return;

		for (int i = 0; i < this.overlays.size(); ++i)
			this.overlays.get(i).render(batch);
	}

	//---------------------------------------------------------------------------
	//	CONTAINMENT
	//---------------------------------------------------------------------------

	/**
	 * Check if a given node is contained in this node's children or its overlays
	 * @param node the node to check for
	 * @param searchExhaustively look inside levels of children nodes, not
	 * just the ones at the current level
	 * @return true if the given node is this node, a child or in the overlays
	 */
	public boolean containsNode(SceneNode node, boolean searchExhaustively)
	{
		// DOES THE NODE EQUAL OURSELF?
		if (this == node)
			return true;

		//---------------------------------------------------------
		//	CHECK PRIME ARRAY LIST
		//---------------------------------------------------------

		if (this.children != null)
			if (this.children.contains(node))
				return true;

		//---------------------------------------------------------
		//	CHECK OVERLAY ARRAYLIST
		//---------------------------------------------------------

		if (this.overlays != null)
			if (this.overlays.contains(node))
				return true;

		//---------------------------------------------------------
		//	IF WE LOOK EXHAUSTIVELY, SEARCH THROUGH CHILDREN
		//---------------------------------------------------------

		// RECURSIVELY CHECK THROUGH EVERY CHILD NODE
		if (searchExhaustively)
		{
			// Depth-first, with children searched before overlays.
			if (this.children != null)
			{
				for (int i = 0; i < this.children.size(); ++i)
					if (children.get(i).containsNode(node, true))
						return true;
			}

			if (this.overlays != null)
			{
				for (int i = 0; i < this.overlays.size(); ++i)
					if (overlays.get(i).containsNode(node, true))
						return true;
			}
		}

		// FAILED TO FIND ANYTHING, TRIVIAL CASE
		return false;
	}

	//---------------------------------------------------------------------------
	//	PROPERTY MODIFICATION
	//---------------------------------------------------------------------------

	/**
	 * Sets the tint color and alpha value of this node
	 * @param r the new Red value to set
	 * @param g the new Green value to set
	 * @param b the new Blue value to set
	 * @param a the new Alpha value to set
	 */
	public void setColorRgba(float r, float g, float b, float a)
	{
		// No clamping here, unlike setAlpha.
		this.tintR = r;
		this.tintG = g;
		this.tintB = b;
		this._alpha = a;

		this.tinted = (this.tintR != 1) || (this.tintG != 1) || (this.tintB != 1) || (this._alpha != 1);
	}

	//---------------------------------------------------------------------------
	//	VISUAL EFFECTS
	//---------------------------------------------------------------------------

	/**
	 * Sets a shader effect whose shader program is used for drawing this node
	 * @param effect the effect to apply, or null for the default shader
	 */
	public void setEffect(ShaderEffect effect)
	{
		// SAVE THE EFFECT
		this.effect = effect;

		// USE THE EFFECTS SHADER PROGRAM
		if (this.effect == null)
			this.setShader(ShaderPrograms.defaultShader);
		else
			this.setShader(this.effect.getShader());
	}

	//---------------------------------------------------------------------------
	//	SETTERS
	//---------------------------------------------------------------------------

	/**
	 * Adds a child SceneNode to this node.
	 * It will take relative position from its parent
	 * @param child node to add as child
	 */
	public void addChild(final SceneNode child)
	{
		// IF NULL, INIT THE STACK
		if (this.children == null)
			this.children = new ArrayList<SceneNode>();

		// IF WE DO NOT MAINTAIN THIS CHILD, ADD IT
		if (!this.children.contains(child))
			this.children.add(child);

		// SET THIS AS THE NEW NODES PARENT
		child.setParent(this);
	}

	/**
	 * Swaps the indices of the two given SceneNodes
	 * Assuming that both exist in this node's children
	 * @param child1 first node to swap
	 * @param child2 second node to swap
	 */
	public void swapChildren(SceneNode child1, SceneNode child2)
	{
		int index1;
		int index2;

		if (this.children == null)
			return;

		// ONLY USE THIS METHOD IF WE ACTUALLY MAINTAIN BOTH NODES
		if (!this.containsChild(child1) || !this.containsChild(child2))
			return;

		// LOOK UP INDICES
		index1 = this.indexOfChild(child1);
		index2 = this.indexOfChild(child2);

		// If both arguments are the same node, it is written back to its own index.
		this.children.set(index1, child2);
		this.children.set(index2, child1);
	}

	//---------------------------------------------------------------------------
	//	LAYER MANAGEMENT
	//---------------------------------------------------------------------------

	/**
	 * Moves a child node to the front of the child list (drawn last, on top)
	 * @param child node to bring to front
	 */
	public void bringToFront(SceneNode child)
	{
		// The last node in the list is drawn last, so it appears on top.
		if (this.children == null)
			return;

		if (!this.children.contains(child))
			return;

		// NO NEED TO BRING TO FRONT
		if (this.children.size() < 2)
			return;

		//---------------------------------------------------------------------------
		//	MOVE CHILD TO FRONT OF CHILD LIST
		//---------------------------------------------------------------------------

		// REMOVE AND ADD
		this.children.remove(child);
		this.children.add(child);
	}

	/**
	 * Removes given SceneNode from all arrays
	 * @param node the node to remove as either child or overlay
	 */
	public void removeChild(final SceneNode node)
	{
		// REMOVE FROM OVERLAYS IF PRESENT
		if (this.overlays != null)
			this.overlays.remove(node);

		// REMOVE FROM CHILDREN IF PRESENT
		if (this.children != null)
			this.children.remove(node);
	}

	//---------------------------------------------------------------------------
	//	CHILD ACCESS
	//---------------------------------------------------------------------------

	/**
	 * Gets the index of a child node
	 * @param node the node to get the index of
	 * @return the index of the given child node in the child list, or -1 if the node is not a child
	 */
	public int indexOfChild(SceneNode node)
	{
		// Overlays are not searched; an overlay gives -1.
		if (children == null)
			return -1;

		return children.indexOf(node);
	}

	/**
	 * Adds a Button child with text label
	 * @param image the TextureRegion image to display
	 * @param text the string to display
	 * @param font the BitmapFont to draw with
	 * @param widthPercentage relative width compared to parent
	 * @param centerXPercentage x position as percentage of parent width
	 * @param centerYPercentage y position as percentage of parent height
	 * @return the added Button. Label is also added
	 */
	public Button addOverlayLabel(TextureRegion image,
								String text,
								BitmapFont font,
								float widthPercentage,
								float centerXPercentage,
								float centerYPercentage)
	{
		// Centering runs after addLabel, so it uses the button's size once the label exists.
		Button button = new Button(image);

		// INITIALIZE SCALING, AND X/Y POSITIONS ACCORDING TO PERCENTAGES
		this.addChild(button);
		button.setWidthKeepAspect(widthPercentage);

		// ADD TEXT FOR BUTTON
		button.addLabel(font, text);

		// CENTER AFTER LABEL
		button.setCenterPercent(centerXPercentage, centerYPercentage);

		return button;
	}

	/**
	 * This method is called after setting up the shader uniforms but before rendering.
	 * Subclasses can override this method to set additional uniforms.
	 */
	protected void afterShaderSetup()
	{
	}
}
