/*
 * Pauses the MIDlet through the host while a level-0 game plays a sound. It expects the clock to
 * stand still for two and a half seconds and the sound to be dropped, and after startApp it waits
 * for the clock to pass the paused value.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest
{
	@Test
	public void pausingStopsTheClockAndTheSoundAndTheClockGoesOnAfter() throws Exception
	{
		PlayCanvas canvas = Phone.start();
		Phone.newGame(0);
		Phone.press(Phone.RIGHT);
		Phone.waitFor(() -> canvas.snd.sound != null);
		Phone.aSecond(0);
		MIDletAccess host = MIDletBridge.getMIDletAccess(Phone.sudoku);
		host.pauseApp();
		int time = canvas.gameTime;
		Phone.sleep(2500);
		assertEquals(time, canvas.gameTime);
		assertNull(canvas.snd.sound);
		host.startApp();
		Phone.aSecond(time);
	}
}
