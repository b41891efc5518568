import java.util.Random;

/**
 * The board of the running game. The arrays are indexed [row][col] and are static, so PlayCanvas
 * reads them through the class and through its instance alike.
 */
public class GameLogic
{
	static int[][] mapNum = new int[9][9];//答案
	static int[][] mapSign = new int[9][9];//0 空 1 玩家填对 2 题目 3 玩家填错
	static int[][] tempKeeper = new int[9][9];//盘面上显示的数字，0 为空
	static int[] numList = new int[9];//每个数字还能再填几个
	int full;//玩家填入的格数
	int currect;//其中填对的格数
	int empty;//空格数
	// Cells emptied for level 0, 1 and 2; the hard level stops earlier if no further cell can be
	// emptied without a second solution.
	final int holes[] = {36, 46, 54};
	Random random = new Random();

	public void initNum1(int level)
	{
		for (int row = 0; row < 9; row++)
		{
			for (int col = 0; col < 9; col++)
			{
				mapNum[row][col] = 0;
			}
		}
		solve(mapNum, 0, true);
		for (int row = 0; row < 9; row++)
		{
			for (int col = 0; col < 9; col++)
			{
				tempKeeper[row][col] = mapNum[row][col];
				mapSign[row][col] = 2;
			}
		}
		int order[] = new int[81];
		for (int i = 0; i < 81; i++)
		{
			int j = random.nextInt(i + 1);
			order[i] = order[j];
			order[j] = i;
		}
		int removed = 0;
		for (int i = 0; i < 81 && removed < holes[level]; i++)
		{
			int row = order[i] / 9;
			int col = order[i] % 9;
			tempKeeper[row][col] = 0;
			// A cell stays empty only while the puzzle keeps exactly one solution.
			if (solve(tempKeeper, 0, false) == 1)
			{
				mapSign[row][col] = 0;
				removed++;
			}
			else
			{
				tempKeeper[row][col] = mapNum[row][col];
			}
		}
		checkList();
	}

	/**
	 * Counts the solutions of grid from cell on, no further than 2, and leaves the grid as it was.
	 * With shuffle the digits are tried in a random order and the grid keeps the first solution
	 * found instead.
	 */
	int solve(int grid[][], int cell, boolean shuffle)
	{
		if (cell == 81)
			return 1;
		int row = cell / 9;
		int col = cell % 9;
		if (grid[row][col] != 0)
			return solve(grid, cell + 1, shuffle);
		int start = shuffle ? random.nextInt(9) : 0;
		int step = shuffle ? 1 + 3 * random.nextInt(2) : 1;
		int found = 0;
		for (int i = 0; i < 9 && found < 2; i++)
		{
			int num = (start + i * step) % 9 + 1;
			if (canPut(grid, num, row, col))
			{
				grid[row][col] = num;
				found += solve(grid, cell + 1, shuffle);
				if (shuffle && found > 0)
					return found;
				grid[row][col] = 0;
			}
		}
		return found;
	}

	boolean canPut(int grid[][], int num, int row, int col)
	{
		int boxRow = row - row % 3;
		int boxCol = col - col % 3;
		for (int i = 0; i < 9; i++)
		{
			if (grid[row][i] == num || grid[i][col] == num
					|| grid[boxRow + i / 3][boxCol + i % 3] == num)
				return false;
		}
		return true;
	}

	public void putNumEasy(int num, int row, int col)
	{
		if (mapSign[row][col] == 2 || numList[num - 1] <= 0)
			return;
		tempKeeper[row][col] = num;
		mapSign[row][col] = (mapNum[row][col] == num) ? 1 : 3;
		checkList();
	}

	public void remove(int row, int col)
	{
		if (mapSign[row][col] == 1 || mapSign[row][col] == 3)
		{
			tempKeeper[row][col] = 0;
			mapSign[row][col] = 0;
			checkList();
		}
	}

	public void update()
	{
		for (int row = 0; row < 9; row++)
		{
			for (int col = 0; col < 9; col++)
			{
				if (mapSign[row][col] != 2)
				{
					tempKeeper[row][col] = 0;
					mapSign[row][col] = 0;
				}
			}
		}
	}

	public void checkList()
	{
		full = 0;
		currect = 0;
		empty = 0;
		for (int i = 0; i < 9; i++)
			numList[i] = 9;
		for (int row = 0; row < 9; row++)
		{
			for (int col = 0; col < 9; col++)
			{
				if (tempKeeper[row][col] > 0)
					numList[tempKeeper[row][col] - 1]--;
				if (mapSign[row][col] == 0)
					empty++;
				else if (mapSign[row][col] != 2)
					full++;
				if (mapSign[row][col] == 1)
					currect++;
			}
		}
	}

	public boolean isWin(int level)
	{
		for (int row = 0; row < 9; row++)
		{
			for (int col = 0; col < 9; col++)
			{
				if (tempKeeper[row][col] != mapNum[row][col])
					return false;
			}
		}
		return true;
	}
}
