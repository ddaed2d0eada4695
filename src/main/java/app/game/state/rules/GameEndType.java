/*
 * Lists the ways a game can end, with TYPE_NONE meaning none.
 */
package app.game.state.rules;

public enum GameEndType
{
	TYPE_NONE,
	TYPE_TURNS_ENDED,
	TYPE_GRID_FILLED,
	TYPE_BARRIERS_OVERFLOW,
	TYPE_SURRENDER,
	TYPE_BOMBS_TIMER_OUT,
	TYPE_FAILED_GAME_TYPE;
}
