/*
 * Has the host end the MIDlet during a level-2 game. It expects the sudoku record to hold 3, the
 * level plus 1, at entry 36, a clock above 0, and the solution's cell (4,7) at index 41 + col * 9
 * + row.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class HostEndTest
{
	@Test
	public void theHostEndingTheMidletDuringPlaySavesTheGame() throws Exception
	{
		PlayCanvas canvas = Phone.start();
		Phone.newGame(2);
		Phone.aSecond(0);
		MIDletBridge.getMIDletAccess(Phone.sudoku).destroyApp(true);
		int[] saved = Phone.record("sudoku");
		assertEquals(3, saved[36]);
		assertTrue(saved[37] > 0);
		assertEquals(GameLogic.mapNum[4][7], saved[41 + 7 * 9 + 4]);
	}
}
