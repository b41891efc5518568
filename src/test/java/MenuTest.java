/*
 * Tests the main menu. The cursor in winCount[7] wraps over five items, moving it leaves a sound
 * loaded once the sound thread is idle, and the help pages are turned with the arrows and left
 * with right soft.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest
{
	/**
	 * Both tests share one started MIDlet, so the help test first walks the cursor to item 3 from
	 * wherever the other test left it.
	 */
	PlayCanvas canvas = Phone.start();

	@Test
	public void upAndDownWrapOverTheFiveItemsAndEachMoveIsPlayedByTheSoundThread()
	{
		Phone.press(Phone.UP);
		// Up from item 0 wraps round to item 4.
		assertEquals(4, canvas.winCount[7]);
		Phone.press(Phone.DOWN);
		assertEquals(0, canvas.winCount[7]);
		Phone.press(Phone.DOWN);
		assertEquals(1, canvas.winCount[7]);
		Phone.waitFor(() -> canvas.snd.sound_idx == -1 && canvas.snd.sound != null);
	}

	@Test
	public void helpHasFourPagesAndRightSoftGoesBack()
	{
		while (canvas.winCount[7] != 3)
			Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(canvas.OnHelp, canvas.gameState);
		Phone.press(Phone.LEFT);
		// Left on the first page stays on page 0, and right stops at page 3.
		assertEquals(0, canvas.winCount[5]);
		Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
		assertEquals(3, canvas.winCount[5]);
		Phone.press(Phone.LEFT);
		assertEquals(2, canvas.winCount[5]);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(canvas.OnMenu, canvas.gameState);
	}
}
