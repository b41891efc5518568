/*
 * Plays a level-0 game by keys. The cursor wraps at the edges, and a given ignores a keyed digit.
 * A wrong digit is shown from the hint tiles and erased by left soft, and the picker that fire
 * opens on an empty cell writes the right digit.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest
{
	@Test
	public void arrowsWrapDigitsAndThePickerWriteLeftSoftErasesAndGivensStay()
	{
		PlayCanvas canvas = Phone.start();
		Phone.newGame(0);
		// Up and left from (0,0) wrap round to (8,8), and down and right bring the cursor back.
		Phone.press(Phone.UP, Phone.LEFT);
		assertEquals(8, canvas.countY);
		assertEquals(8, canvas.countX);
		Phone.press(Phone.DOWN, Phone.RIGHT);
		assertEquals(0, canvas.countY + canvas.countX);

		int[] given = Phone.cell(2);
		Phone.moveTo(given[0], given[1]);
		int shown = GameLogic.tempKeeper[given[0]][given[1]];
		Phone.press(Phone.FIRE);
		// Fire on a given opens no picker.
		assertFalse(canvas.openMiniMap);
		// shown % 9 + 1 is always a digit other than shown, for example 9 becomes 1.
		Phone.press('0' + shown % 9 + 1, Phone.LEFT_SOFT);
		assertEquals(shown, GameLogic.tempKeeper[given[0]][given[1]]);

		int[] cell = Phone.cell(0);
		int row = cell[0], col = cell[1], right = GameLogic.mapNum[row][col], wrong = 1;
		// The wrong digit also needs a place left, or putNumEasy would refuse it and nothing would
		// be written.
		while (wrong == right || GameLogic.numList[wrong - 1] <= 0)
			wrong++;
		Phone.moveTo(row, col);
		Phone.press('0' + wrong);
		assertEquals(wrong, GameLogic.tempKeeper[row][col]);
		Phone.moveTo((row + 1) % 9, col);
		// hints are on and the level is easy: the wrong digit is drawn in the hint band
		assertEquals(wrong + 18, canvas.numLayer.getCell(col, row));
		Phone.moveTo(row, col);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, GameLogic.tempKeeper[row][col]);

		Phone.press(Phone.FIRE);
		assertTrue(canvas.openMiniMap);
		Phone.press(Phone.LEFT_SOFT);
		assertFalse(canvas.openMiniMap);
		// In the picker, keying a digit moves count2X to that digit minus 1, and fire then writes
		// it.
		Phone.press(Phone.FIRE, Phone.RIGHT, '0' + right);
		assertEquals(right - 1, canvas.count2X);
		Phone.press(Phone.FIRE);
		assertFalse(canvas.openMiniMap);
		assertEquals(right, GameLogic.tempKeeper[row][col]);
		assertEquals(1, GameLogic.mapSign[row][col]);

		Phone.aSecond(canvas.gameTime);
	}
}
