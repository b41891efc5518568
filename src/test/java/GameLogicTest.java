/*
 * Tests GameLogic on its own, with no emulator. Generation is checked against the test's own
 * solution counter, and writes, removals, counts and the win check are checked on a fixed board.
 * GameLogic's arrays are static, so each test first fills them through initNum1 or board.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class GameLogicTest
{
	GameLogic logic = new GameLogic();

	/** Counts the solutions of grid from cell on, no further than 2. */
	static int solutions(int[][] grid, int cell)
	{
		// Reaching cell 81 means every cell is filled, which is one complete solution.
		if (cell == 81)
			return 1;
		int row = cell / 9, col = cell % 9;
		if (grid[row][col] != 0)
			return solutions(grid, cell + 1);
		int found = 0;
		// Stopping at two is enough to tell a unique puzzle from one with more solutions.
		for (int num = 1; num <= 9 && found < 2; num++)
		{
			if (fits(grid, num, row, col))
			{
				grid[row][col] = num;
				found += solutions(grid, cell + 1);
				// The cell is emptied again, so the grid is left as it was given.
				grid[row][col] = 0;
			}
		}
		return found;
	}

	static boolean fits(int[][] grid, int num, int row, int col)
	{
		// row / 3 * 3 is the box's top row, and i / 3 and i % 3 walk its nine cells; for row 4,
		// col 7 and i 5, that reads [3 + 1][6 + 2], which is [4][8].
		for (int i = 0; i < 9; i++)
			if (grid[row][i] == num || grid[i][col] == num || grid[row / 3 * 3 + i / 3][col / 3 * 3 + i % 3] == num)
				return false;
		return true;
	}

	/** A fixed solved board, every cell given but those in empties (row*9+col), which are left empty. */
	void board(int... empties)
	{
		for (int row = 0; row < 9; row++)
		{
			for (int col = 0; col < 9; col++)
			{
				// Each row is shifted by three and each band by one more, which gives a valid
				// grid: row 0 reads 1 to 9, row 1 starts at 4, row 2 at 7 and row 3 at 2.
				GameLogic.mapNum[row][col] = (row * 3 + row / 3 + col) % 9 + 1;
				GameLogic.tempKeeper[row][col] = GameLogic.mapNum[row][col];
				GameLogic.mapSign[row][col] = 2;
			}
		}
		for (int cell : empties)
		{
			GameLogic.tempKeeper[cell / 9][cell % 9] = 0;
			GameLogic.mapSign[cell / 9][cell % 9] = 0;
		}
		// checkList recounts empty, full and numList for the board built by hand.
		logic.checkList();
	}

	@Test
	public void aNewPuzzleIsAFreshValidGridWithOneSolutionAndFewerGivensPerLevel()
	{
		// 82 is more than any count of givens can be, so level 0 passes the fewer-givens check.
		int previousGivens = 82;
		int[][] previous = null;
		for (int level = 0; level < 3; level++)
		{
			logic.initNum1(level);
			int[][] solution = Phone.copy(GameLogic.mapNum);
			int givens = 0;
			for (int row = 0; row < 9; row++)
			{
				for (int col = 0; col < 9; col++)
				{
					int num = solution[row][col];
					// The cell is blanked so that fits checks its digit against the other 80 cells
					// only.
					solution[row][col] = 0;
					assertTrue(num >= 1 && num <= 9 && fits(solution, num, row, col));
					solution[row][col] = num;
					int sign = GameLogic.mapSign[row][col];
					assertTrue(sign == 0 || sign == 2);
					assertEquals(sign == 2 ? num : 0, GameLogic.tempKeeper[row][col]);
					givens += sign == 2 ? 1 : 0;
				}
			}
			// solutions writes into the grid while it searches, so it gets a copy and the game's
			// board stays as it is.
			assertEquals(1, solutions(Phone.copy(GameLogic.tempKeeper), 0));
			assertTrue(givens < previousGivens);
			assertEquals(81 - givens, logic.empty);
			// For level 0, previous is null, and deepEquals with a null array is false.
			assertFalse(Arrays.deepEquals(previous, solution));
			previousGivens = givens;
			previous = solution;
		}
	}

	@Test
	public void writesAreMarkedRightOrWrongAndGivensAndUsedUpDigitsRefuse()
	{
		// Cells 0, 1 and 10 are (0,0), (0,1) and (1,1). The board makes right 1 and other 2, so
		// digit 1 has one place left.
		board(0, 1, 10);
		int right = GameLogic.mapNum[0][0], other = GameLogic.mapNum[0][1];
		assertEquals(1, GameLogic.numList[right - 1]);
		// A wrong digit is still written. It is marked 3 and counts as full but not as right.
		logic.putNumEasy(other, 0, 0);
		assertEquals(3, GameLogic.mapSign[0][0]);
		assertEquals(other, GameLogic.tempKeeper[0][0]);
		assertEquals(1, logic.full);
		assertEquals(0, logic.currect);
		assertEquals(2, logic.empty);
		logic.putNumEasy(right, 0, 0);
		assertEquals(1, GameLogic.mapSign[0][0]);
		assertEquals(1, logic.currect);
		// All nine 1s are now on the board, so digit 1 has no place left.
		assertEquals(0, GameLogic.numList[right - 1]);
		// right is used up now: nowhere else may it go
		logic.putNumEasy(right, 0, 1);
		assertEquals(0, GameLogic.tempKeeper[0][1]);
		// (2,2) is a given, so the write is refused and the cell keeps its digit.
		logic.putNumEasy(other, 2, 2);
		assertEquals(2, GameLogic.mapSign[2][2]);
		assertEquals(GameLogic.mapNum[2][2], GameLogic.tempKeeper[2][2]);
	}

	@Test
	public void removeClearsOnlyPlayersDigitsAndUpdateClearsAllOfThem()
	{
		board(0, 1, 2);
		logic.putNumEasy(GameLogic.mapNum[0][0], 0, 0);
		// After the first write, digit 1 has no place left, so this write is refused and (0,1)
		// stays empty. The remove below finds nothing to clear.
		logic.putNumEasy(GameLogic.mapNum[0][0], 0, 1);
		logic.putNumEasy(GameLogic.mapNum[0][2], 0, 2);
		logic.remove(0, 1);
		assertEquals(0, GameLogic.tempKeeper[0][1]);
		assertEquals(0, GameLogic.mapSign[0][1]);
		assertEquals(1, logic.empty);
		// (4,4) is a given, and remove acts only on marks 1 and 3.
		logic.remove(4, 4);
		assertEquals(2, GameLogic.mapSign[4][4]);
		// update does not recount, so checkList has to be called before the counts are read.
		logic.update();
		logic.checkList();
		assertEquals(0, GameLogic.tempKeeper[0][0] + GameLogic.tempKeeper[0][2]);
		assertEquals(3, logic.empty);
		assertEquals(0, logic.full);
		// With the three holes open again, digit 1 once more has one place left.
		assertEquals(1, GameLogic.numList[GameLogic.mapNum[0][0] - 1]);
	}

	@Test
	public void isWinOnlyOnTheFullRightBoard()
	{
		board(0, 1);
		int first = GameLogic.mapNum[0][0], second = GameLogic.mapNum[0][1];
		logic.putNumEasy(first, 0, 0);
		// (0,1) is still empty, so the game is not won.
		assertFalse(logic.isWin(0));
		logic.remove(0, 0);
		logic.putNumEasy(second, 0, 0);
		// With the digits swapped, the board is full, but isWin compares it with the solution and
		// reports no win.
		logic.putNumEasy(first, 0, 1);
		assertEquals(0, logic.empty);
		assertFalse(logic.isWin(0));
		logic.update();
		logic.checkList();
		logic.putNumEasy(first, 0, 0);
		logic.putNumEasy(second, 0, 1);
		assertTrue(logic.isWin(0));
	}
}
