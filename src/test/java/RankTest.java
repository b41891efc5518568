/*
 * Feeds nine wins at level 2 straight into saveGame, with hints off and on in turn. It expects the
 * five best times to be kept sorted with their hint flags. It then checks the digits of the rank
 * screen and how its pages turn, stopping at page 1 and page 4.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class RankTest
{
	@Test
	public void winsTakeTheirPlaceAmongTheLevelsFiveBestAndTheRankPagesShowThem()
	{
		PlayCanvas canvas = Phone.start();
		canvas.rankData[0] = 1234;
		canvas.level = 2;
		PlayCanvas.isWin = true;
		int[] times = {300, 100, 200, 400, 500, 50, 250, 350, 260};
		for (int i = 0; i < times.length; i++)
		{
			// Time i is saved with hint i % 2, so 100 and 50 (i = 1 and 5) are saved with hints
			// on.
			canvas.hintState = i % 2;
			canvas.gameTime = times[i];
			canvas.saveGame();
		}
		PlayCanvas.isWin = false;
		// Level 2's best five are at rankData[16..20]: of the nine times, the five smallest are
		// kept in rising order.
		assertArrayEquals(new int[] {50, 100, 200, 250, 260}, Arrays.copyOfRange(canvas.rankData, 16, 21));
		// Each flag is the hint state plus 1: 50 and 100 had hints on, which gives 2, and 200, 250
		// and 260 had them off, which gives 1.
		assertArrayEquals(new int[] {2, 2, 1, 1, 1}, Arrays.copyOfRange(canvas.rankData, 31, 36));
		// Level 2's best time is also kept at rankData[3 + 2], which is 50 here.
		assertEquals(50, canvas.rankData[5]);

		Phone.press(Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnRank, canvas.gameState);
		assertArrayEquals(new int[] {0, 4, 3, 2, 1}, canvas.stage);
		assertArrayEquals(new int[] {9, 9, 0, 0, 0}, canvas.clear);
		int[] best = new int[8], fourth = new int[8], none = new int[8];
		for (int j = 0; j < 8; j++)
		{
			best[j] = canvas.timeChar[j][3];
			fourth[j] = canvas.timeChar[j][4 + 5 * 2 + 3];
			none[j] = canvas.timeChar[j][1];
		}
		assertArrayEquals(new int[] {0, 0, 10, 0, 0, 10, 5, 0}, best);
		assertArrayEquals(new int[] {0, 0, 10, 0, 4, 10, 1, 0}, fourth);
		assertArrayEquals(new int[] {11, 11, 10, 11, 11, 10, 11, 11}, none);
		Phone.press(Phone.LEFT);
		assertEquals(1, canvas.rankPage);
		Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
		assertEquals(4, canvas.rankPage);
		Phone.press(Phone.LEFT);
		assertEquals(3, canvas.rankPage);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(canvas.OnMenu, canvas.gameState);
	}
}
