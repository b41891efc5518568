import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startReachesTheMenuWithBothPacksLoaded()
	{
		PlayCanvas canvas = Phone.start();
		assertEquals(canvas.OnMenu, canvas.gameState);
		for (int i = 0; i < canvas.gameImg.length; i++)
			assertNotNull(canvas.gameImg[i]);
		for (int i = 0; i < canvas.lanImg.length; i++)
			assertNotNull(canvas.lanImg[i]);
	}
}
