/*
 * In a level-1 game, fills every empty cell except one straight through GameLogic, then keys the
 * last right digit and expects the win screen. After fire, the win must be in the sudoku record.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WinTest
{
	@Test
	public void theLastRightDigitOpensTheWinScreenAndFireRecordsTheWin() throws Exception
	{
		PlayCanvas canvas = Phone.start();
		Phone.newGame(1);
		int[] last = Phone.cell(0);
		// Writing these through putNumEasy saves key presses; the last cell is left for a key so
		// that the game itself sees the win.
		for (int i = 0; i < 81; i++)
			if (GameLogic.mapSign[i / 9][i % 9] == 0 && i != last[0] * 9 + last[1])
				canvas.gameLogic.putNumEasy(GameLogic.mapNum[i / 9][i % 9], i / 9, i % 9);
		Phone.moveTo(last[0], last[1]);
		Phone.aSecond(0);
		Phone.press('0' + GameLogic.mapNum[last[0]][last[1]]);
		assertEquals(canvas.OnWin, canvas.gameState);
		int time = canvas.gameTime;
		// Fire is pressed only after noPress has cleared.
		Phone.waitFor(() -> !canvas.noPress);
		Phone.press(Phone.FIRE);
		assertEquals(canvas.OnMenu, canvas.gameState);
		int[] saved = Phone.record("sudoku");
		// Entry 1 is 1. The time is at 3 + 1, first in the five at 6 + 5, with hint flag 2 at 21 +
		// 5, and the clock at 37 is 0.
		assertEquals(1, saved[1]);
		assertEquals(time, saved[3 + 1]);
		assertEquals(time, saved[6 + 5]);
		assertEquals(2, saved[21 + 5]);
		assertEquals(0, saved[37]);
	}
}
