/*
 * Saves a level-1 game that has one right digit, leaves it for the main menu, then goes into level
 * select and plays and leaves a level-0 game. It then continues the saved game and expects the
 * solution, board, marks, level, clock, full count and right count all to be back as they were
 * saved.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ContinueTest
{
	@Test
	public void continueRestoresTheSavedBoardLevelTimeAndCounts()
	{
		PlayCanvas canvas = Phone.start();
		Phone.newGame(1);
		Phone.writeRight();
		Phone.aSecond(0);
		Phone.press(Phone.RIGHT_SOFT, Phone.FIRE);
		Phone.waitFor(() -> !canvas.isSaving);
		// Copies are needed because GameLogic's arrays are static and a new puzzle is written into
		// them in place.
		int[][] solution = Phone.copy(GameLogic.mapNum), shown = Phone.copy(GameLogic.tempKeeper), signs = Phone.copy(GameLogic.mapSign);
		int time = canvas.rankData[37], full = canvas.gameLogic.full, right = canvas.gameLogic.currect;
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnMenu, canvas.gameState);

		Phone.press(Phone.FIRE);
		assertEquals(canvas.OnContinue, canvas.gameState);
		Phone.press(Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnLevelSelect, canvas.gameState);
		Phone.press(Phone.FIRE, Phone.RIGHT_SOFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(0, canvas.level);
		assertFalse(Arrays.deepEquals(solution, GameLogic.mapNum));

		Phone.press(Phone.FIRE, Phone.FIRE);
		assertEquals(canvas.OnGame, canvas.gameState);
		assertEquals(1, canvas.level);
		assertTrue(Arrays.deepEquals(solution, GameLogic.mapNum));
		assertTrue(Arrays.deepEquals(shown, GameLogic.tempKeeper));
		assertTrue(Arrays.deepEquals(signs, GameLogic.mapSign));
		// The clock may have gone on by one second at most, and never back.
		assertTrue(canvas.gameTime - time <= 1 && canvas.gameTime >= time);
		assertEquals(full, canvas.gameLogic.full);
		assertEquals(right, canvas.gameLogic.currect);
	}
}
