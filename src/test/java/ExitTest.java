/*
 * Turns sound and hints off, moves up from the first menu item to the last, and expects firing it
 * to end the MIDlet and write both settings as 0 into the Action record.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void exitInTheMenuSavesTheSettingsAndEndsTheMidlet() throws Exception
	{
		PlayCanvas canvas = Phone.start();
		canvas.isSound = false;
		canvas.hintState = 0;
		Phone.press(Phone.UP);
		canvas.keyPressed(Phone.FIRE);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.sudoku);
		assertFalse(canvas.noStopRequested);
		assertArrayEquals(new int[] {0, 0}, Phone.record("Action"));
	}
}
