/*
 * Enumerates the three categories that tile action codes are sorted into.
 */
package app.game.action;

public enum TileActionType
{
	TYPE_NOT_TO_COMPLETE,
	TYPE_DESTROY,
	TYPE_FILL_AREA_CEILS;
}
