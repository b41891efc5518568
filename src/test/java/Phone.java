import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The shared start of the job tests: the MIDlet started by MicroEmulator itself, in-process and
 * headless, once per JVM (each test class runs in a JVM of its own), then driven by the phone's
 * key codes through PlayCanvas.keyPressed, as the host delivers them.
 */
class Phone
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static Sudoku sudoku;
	static PlayCanvas canvas;

	static synchronized PlayCanvas start()
	{
		if (canvas == null)
		{
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Sudoku"});
			sudoku = (Sudoku) MIDletBridge.getCurrentMIDlet();
			canvas = sudoku.playCanvas;
			waitFor(() -> canvas.gameState == canvas.OnMenu);
			frames(2);
		}
		return canvas;
	}

	/** Presses each key in turn and lets the game loop take it and draw the next frame. */
	static void press(int... keys)
	{
		for (int key : keys)
		{
			canvas.keyPressed(key);
			frames(2);
		}
	}

	/** Waits until the game loop has run n more times. */
	static void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			int count = canvas.countForGC;
			waitFor(() -> canvas.countForGC != count);
		}
	}

	static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			sleep(5);
		}
	}

	/** From the main menu: Start (New where a saved game is offered), then the level 0, 1 or 2. */
	static void newGame(int level)
	{
		press(FIRE);
		if (canvas.gameState == canvas.OnContinue)
			press(DOWN, FIRE);
		for (int i = 0; i < level; i++)
			press(DOWN);
		press(FIRE);
	}

	/** Moves the cursor to the cell with the arrows; a move made during the write animation is dropped, so it presses again. */
	static void moveTo(int row, int col)
	{
		while (canvas.countY != row)
			press(DOWN);
		while (canvas.countX != col)
			press(RIGHT);
	}

	/** The first cell with the given mark, as {row, col}. */
	static int[] cell(int sign)
	{
		for (int i = 0; i < 81; i++)
			if (GameLogic.mapSign[i / 9][i % 9] == sign)
				return new int[] {i / 9, i % 9};
		return null;
	}

	/** Writes the right digit into the first empty cell, by its key, and returns the cell. */
	static int[] writeRight()
	{
		int[] cell = cell(0);
		moveTo(cell[0], cell[1]);
		press('0' + GameLogic.mapNum[cell[0]][cell[1]]);
		return cell;
	}

	/** Lets the game clock count at least one second. */
	static void aSecond(int gameTime)
	{
		waitFor(() -> canvas.gameTime > gameTime);
	}

	/** A copy of a 9x9 board. */
	static int[][] copy(int[][] grid)
	{
		int[][] copy = new int[9][];
		for (int row = 0; row < 9; row++)
			copy[row] = grid[row].clone();
		return copy;
	}

	/** Record 1 of a record store, as ints. */
	static int[] record(String name) throws Exception
	{
		RecordStore store = RecordStore.openRecordStore(name, false);
		byte[] data = store.getRecord(1);
		store.closeRecordStore();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		int[] ints = new int[data.length / 4];
		for (int i = 0; i < ints.length; i++)
			ints[i] = in.readInt();
		return ints;
	}

	static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
