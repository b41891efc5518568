/*
 * Works through the in-game menu of a level-0 game that has one right digit. The menu stops the
 * clock, save writes the sudoku record, restart clears the player's digits, new game builds
 * another puzzle, and the last item returns to the main menu.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class GameMenuTest
{
	@Test
	public void theInGameMenuSavesRestartsStartsANewGameAndLeaves() throws Exception
	{
		PlayCanvas canvas = Phone.start();
		Phone.newGame(0);
		int[] cell = Phone.writeRight();
		Phone.aSecond(0);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(canvas.OnGameOp, canvas.gameState);
		int time = canvas.gameTime;
		// Two and a half seconds in the menu may add at most one second to the clock.
		Phone.sleep(2500);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(canvas.OnGame, canvas.gameState);
		assertTrue(canvas.gameTime - time <= 1);

		Phone.press(Phone.RIGHT_SOFT, Phone.FIRE);
		Phone.waitFor(() -> !canvas.isSaving);
		int[] saved = Phone.record("sudoku");
		assertEquals(1, saved[36]);
		assertTrue(saved[37] >= time);
		// The record holds 41 ints, then three 81-int boards, then 9 ints; entry 36 is the level
		// plus 1 and entry 37 is the clock.
		assertEquals(41 + 81 * 3 + 9, saved.length);
		// In the third board, a cell is stored at index col * 9 + row.
		assertEquals(GameLogic.mapNum[cell[0]][cell[1]], saved[41 + 81 * 2 + cell[1] * 9 + cell[0]]);

		Phone.press(Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnGame, canvas.gameState);
		assertEquals(0, GameLogic.tempKeeper[cell[0]][cell[1]]);
		assertEquals(0, canvas.gameLogic.full);

		int[][] before = Phone.copy(GameLogic.mapNum);
		Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnGame, canvas.gameState);
		assertFalse(Arrays.deepEquals(before, GameLogic.mapNum));
		assertEquals(0, canvas.level);
		// rankData[0] is 1 after the first game (see NewGameTest) and 2 after this new game; the
		// restart did not raise it.
		assertEquals(2, canvas.rankData[0]);

		Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnMenu, canvas.gameState);
	}
}
