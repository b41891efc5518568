/*
 * Starts a game and leaves it. In the options it turns sound off and checks that hints end at 0,
 * and both settings must be in the Action record after going back. On the reset screen, the second
 * choice changes nothing. The first zeroes rankData[0] in memory and in the sudoku record, while
 * sound and hints stay off.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class OptionsTest
{
	@Test
	public void soundAndHintsToggleAreSavedOnBackAndResetZeroesOnlyTheStatistics() throws Exception
	{
		PlayCanvas canvas = Phone.start();
		Phone.newGame(0);
		// Up from the first item of the in-game menu reaches the one that leaves the game.
		Phone.press(Phone.RIGHT_SOFT, Phone.UP, Phone.FIRE);
		assertEquals(1, canvas.rankData[0]);

		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnOption, canvas.gameState);
		Phone.press(Phone.FIRE);
		assertFalse(canvas.isSound);
		Phone.press(Phone.DOWN);
		// With sound off, moving the cursor plays nothing, so no sound is loaded once the sound
		// thread is idle.
		Phone.waitFor(() -> canvas.snd.sound_idx == -1);
		assertNull(canvas.snd.sound);
		Phone.press(Phone.RIGHT);
		assertEquals(0, canvas.hintState);
		Phone.press(Phone.FIRE, Phone.LEFT);
		assertEquals(0, canvas.hintState);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(canvas.OnMenu, canvas.gameState);
		assertArrayEquals(new int[] {0, 0}, Phone.record("Action"));

		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnReset, canvas.gameState);
		Phone.press(Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnOption, canvas.gameState);
		// Backing out of reset has left the statistic untouched.
		assertEquals(1, canvas.rankData[0]);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.FIRE);
		assertEquals(canvas.OnMenu, canvas.gameState);
		assertEquals(0, canvas.rankData[0]);
		assertEquals(0, Phone.record("sudoku")[0]);
		assertFalse(canvas.isSound);
		assertEquals(0, canvas.hintState);
	}
}
