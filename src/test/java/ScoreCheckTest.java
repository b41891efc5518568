/*
 * Writes one right digit, opens the counts screen with the 0 key, and expects scoreChar to give
 * full 1, right 1 and the empty count as two digits (35 gives 3, 5). Right soft then returns to
 * the game with the clock where it was.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ScoreCheckTest
{
	@Test
	public void zeroInPlayShowsTheCountsAndRightSoftReturnsWithTheClockWhereItWas()
	{
		PlayCanvas canvas = Phone.start();
		Phone.newGame(0);
		Phone.writeRight();
		Phone.aSecond(0);
		int time = canvas.gameTime, empty = canvas.gameLogic.empty;
		Phone.press('0');
		assertEquals(canvas.OnCheck, canvas.gameState);
		assertArrayEquals(new int[] {0, 1, 0, 1, empty / 10, empty % 10}, canvas.scoreChar);
		Phone.sleep(2500);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(canvas.OnGame, canvas.gameState);
		assertTrue(canvas.gameTime - time <= 1);
	}
}
