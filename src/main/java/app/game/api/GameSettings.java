/*
 * Supplies the grid's tile size, column and row counts, and margin.
 */
package app.game.api;

public interface GameSettings
{
	float getTileSize();

	int getColumns();

	int getRows();

	float getMargin();
}
