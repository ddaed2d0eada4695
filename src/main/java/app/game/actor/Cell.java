/*
 * A board cell sprite that owns a list of pieces and a direction; changing the direction notifies
 * each piece in stack order.
 */
package app.game.actor;

import app.scene.SceneNode;

import java.util.ArrayList;

/**
 * One board cell: a sprite at its grid position, with the gravity direction of the cell (0 down,
 * 1 up, 2 left, 3 right) and the pieces that sit on it, stacked in the order they were added.
 */
public class Cell extends GameSprite
{
	private int direction = 0;
	private ArrayList<GameSprite> pieces = new ArrayList<>();

	public int getDirection()
	{
		return direction;
	}

	/**
	 * Every piece on the cell is told, so oriented pieces turn with the new direction.
	 */
	public void setDirection(int direction)
	{
		this.direction = direction;

		for(GameSprite piece : pieces)
			piece.onCellChanged(this);
	}

	public void addPiece(GameSprite piece)
	{
		// The same piece can be added twice; removePiece then removes only the first occurrence.
		pieces.add(piece);
	}

	public void removePiece(GameSprite piece)
	{
		pieces.remove(piece);
	}

	public SceneNode getView()
	{
		// The cell is its own scene node.
		return this;
	}

	/**
	 * Returns the first piece of the given kind, or null.
	 */
	public GameSprite getPiece(int kind)
	{
		// The search runs in add order, so with two pieces of one kind the lower one wins.
		for(GameSprite piece : pieces)
		{
			if(piece.getKind() == kind)
				return piece;
		}

		return null;
	}

	/**
	 * Returns the piece at that depth of the stack (0 is the first added), or null.
	 */
	public GameSprite getLayer(int layer)
	{
		return layer >= 0 && layer < pieces.size() ? pieces.get(layer) : null;
	}
}
