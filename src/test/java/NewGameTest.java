/*
 * With no saved game, Start goes straight to level select. Choosing level 2 must give a game at
 * that level with a new clock, rankData[0] at 1, and an empty count equal to the cells that are
 * not givens.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class NewGameTest
{
	@Test
	public void startWithNoSavedGameOpensLevelSelectAndFireBuildsAPuzzleAtThatLevel()
	{
		PlayCanvas canvas = Phone.start();
		Phone.press(Phone.FIRE);
		assertEquals(canvas.OnLevelSelect, canvas.gameState);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnGame, canvas.gameState);
		assertEquals(2, canvas.level);
		assertEquals(1, canvas.rankData[0]);
		assertTrue(canvas.gameTime <= 1);
		int givens = 0;
		for (int i = 0; i < 81; i++)
			givens += GameLogic.mapSign[i / 9][i % 9] == 2 ? 1 : 0;
		assertEquals(81 - givens, canvas.gameLogic.empty);
		// Fewer than 30 givens means at least 52 of level 2's 54 holes were made.
		assertTrue(givens < 30);
	}
}
