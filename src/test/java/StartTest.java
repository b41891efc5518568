/*
 * Checks that start reaches the menu with every image of both packs loaded, music playing and both
 * record stores created. It then checks the same for a second canvas whose class is loaded by
 * ShortReads, where each resource read returns at most half of the bytes it asks for.
 */
import static org.junit.Assert.*;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startReachesTheMenuWithBothPacksLoadedTheMusicOnAndBothRecordStores()
	{
		PlayCanvas canvas = Phone.start();
		assertEquals(canvas.OnMenu, canvas.gameState);
		assertFalse(Arrays.asList(canvas.gameImg).contains(null));
		assertFalse(Arrays.asList(canvas.lanImg).contains(null));
		Phone.waitFor(() -> canvas.snd.sound != null);
		assertTrue(Arrays.asList(RecordStore.listRecordStores()).containsAll(Arrays.asList("sudoku", "Action")));
	}

	/** A canvas whose class, and so whose resources, come from ShortReads. */
	public static class ShortReadCanvas extends PlayCanvas
	{
		public ShortReadCanvas(Sudoku sudoku)
		{
			super(sudoku);
		}
	}

	/** Loads ShortReadCanvas itself and serves resources whose reads return half of what was asked, as a phone's stream may. */
	static class ShortReads extends ClassLoader
	{
		ShortReads()
		{
			// The parent is the test's loader, so every class except ShortReadCanvas, PlayCanvas
			// included, is loaded there as usual.
			super(StartTest.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
		{
			// Only ShortReadCanvas is defined here, so that this loader is its class loader and
			// serves its resources.
			if (!name.equals(ShortReadCanvas.class.getName()))
				return super.loadClass(name, resolve);
			// The class file's bytes are read from the parent, which has the same compiled class.
			try (InputStream in = getParent().getResourceAsStream(name + ".class"))
			{
				byte[] bytes = in.readAllBytes();
				return defineClass(name, bytes, 0, bytes.length);
			}
			catch (IOException e)
			{
				throw new ClassNotFoundException(name, e);
			}
		}

		@Override
		public InputStream getResourceAsStream(String name)
		{
			return new FilterInputStream(getParent().getResourceAsStream(name))
			{
				@Override
				public int read(byte[] b, int off, int len) throws IOException
				{
					// Math.max(1, ...) keeps a one-byte request from becoming zero; a request of
					// 4096 returns at most 2048.
					return super.read(b, off, Math.max(1, len / 2));
				}
			};
		}
	}

	@Test
	public void bothPacksLoadWhenTheResourceStreamReadsShort() throws Exception
	{
		Phone.start();
		// The canvas is built by reflection, so its class comes from ShortReads, and it is passed
		// the Sudoku already started.
		PlayCanvas canvas = (PlayCanvas) new ShortReads().loadClass(ShortReadCanvas.class.getName())
			.getConstructor(Sudoku.class).newInstance(Phone.sudoku);
		// This waits on the new canvas's own state, not on Phone's canvas.
		Phone.waitFor(() -> canvas.gameState == canvas.OnMenu);
		assertFalse(Arrays.asList(canvas.gameImg).contains(null));
		assertFalse(Arrays.asList(canvas.lanImg).contains(null));
	}
}
