/*
 * Sets the locale to fr-CA before the MIDlet starts and expects language 4, chosen from the
 * locale's first two letters.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LanguageTest
{
	@Test
	public void theLocalesFirstTwoLettersPickTheLanguage()
	{
		System.setProperty("microedition.locale", "fr-CA");
		Phone.start();
		assertEquals(4, Phone.sudoku.Lang);
	}
}
