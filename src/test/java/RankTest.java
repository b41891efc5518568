import static org.junit.Assert.*;

import org.junit.Test;

public class RankTest
{
	@Test
	public void pageOneShowsTheCountsAndBestTimesAndTheOtherPagesEachLevelsFiveBest()
	{
		PlayCanvas canvas = Phone.start();
		canvas.rankData[0] = 1234;
		canvas.rankData[1] = 56;
		canvas.rankData[3 + 1] = 3725;
		canvas.rankData[6 + 5 * 2 + 1] = 61;
		canvas.rankData[21 + 5 * 2 + 1] = 1;
		Phone.press(Phone.DOWN, Phone.FIRE);
		assertEquals(canvas.OnRank, canvas.gameState);
		assertEquals(1, canvas.rankPage);
		assertArrayEquals(new int[] {1, 2, 3, 4}, new int[] {canvas.stage[4], canvas.stage[3], canvas.stage[2], canvas.stage[1]});
		assertArrayEquals(new int[] {0, 0, 5, 6}, new int[] {canvas.clear[4], canvas.clear[3], canvas.clear[2], canvas.clear[1]});
		int[] normal = new int[8], hard = new int[8], empty = new int[8];
		for (int j = 0; j < 8; j++)
		{
			normal[j] = canvas.timeChar[j][2];
			hard[j] = canvas.timeChar[j][4 + 5 * 2 + 1];
			empty[j] = canvas.timeChar[j][1];
		}
		assertArrayEquals(new int[] {0, 1, 10, 0, 2, 10, 0, 5}, normal);
		assertArrayEquals(new int[] {0, 0, 10, 0, 1, 10, 0, 1}, hard);
		assertArrayEquals(new int[] {11, 11, 10, 11, 11, 10, 11, 11}, empty);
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
