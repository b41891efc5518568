import static org.junit.Assert.*;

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
}
