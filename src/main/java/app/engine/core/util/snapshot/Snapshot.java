/*
 * Tracks the screen box of a cached node subtree. It is built from the node's own box, widened by
 * each descendant's box through addChild, then read back in batch coordinates. The node position
 * stored at construction lets the getters shift the box by however far the node has moved since.
 */
package app.engine.core.util.snapshot;

import app.framework.engine.core.ScreenMetrics;
import app.scene.SceneNode;

/**
 * The screen area a node and its descendants cover when the node is cached: it cuts the cached
 * image out of the screen-sized frame buffer and places it when drawn. Built in screen units with
 * y growing downward; the getters answer in batch units (y up), inside the screen, and follow the
 * node when it moves after the cache was taken.
 */
public class Snapshot {

	private final SceneNode node;
	// the node's absolute position when the snapshot was taken
	private final float nodeX;
	private final float nodeY;
	private float left;
	private float top;
	private float right;
	private float bottom;

	/**
	 * @param node the node the snapshot is taken of; its centre is the pivot for scaling
	 * @param left absolute x of the node
	 * @param top absolute y of the node (y down)
	 * @param right absolute x of the node's right edge
	 * @param bottom absolute y of the node's lower edge (y down)
	 */
	public Snapshot(SceneNode node, float left, float top, float right, float bottom) {
		this.node = node;
		this.nodeX = left;
		this.nodeY = top;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/** Widens this snapshot to cover the area of a descendant. */
	public void addChild(Snapshot child) {
		left = Math.min(left, child.left);
		top = Math.min(top, child.top);
		right = Math.max(right, child.right);
		bottom = Math.max(bottom, child.bottom);
	}

	public float getX() {
		// The left edge is clamped to 0 before the movement offset is added, so the offset shifts
		// the clamped edge.
		return Math.max(0, left) + (node.getAbsoluteX() - nodeX);
	}

	/** The lower edge in batch units (y up). */
	public float getY() {
		// Example: with screen height 800 and bottom 200 this gives 600; if the node has since
		// moved 10 down (absolute y plus 10), the result is 590.
		return Math.max(0, ScreenMetrics.height - bottom) - (node.getAbsoluteY() - nodeY);
	}

	public float getWidth() {
		// Example: left -20 and right 100 on a 480 screen give 100 - 0 = 100. A box wholly off
		// screen, such as left 500 and right 600, gives 0 rather than a negative width.
		return Math.max(0, Math.min(ScreenMetrics.width, right) - Math.max(0, left));
	}

	public float getHeight() {
		return Math.max(0, Math.min(ScreenMetrics.height, bottom) - Math.max(0, top));
	}

	/** The node's centre, relative to getX(). */
	public float getOriginX() {
		return node.getCenterX() - getX();
	}

	/** The node's centre, relative to getY(), in batch units. */
	public float getOriginY() {
		return (ScreenMetrics.height - node.getCenterY()) - getY();
	}
}
