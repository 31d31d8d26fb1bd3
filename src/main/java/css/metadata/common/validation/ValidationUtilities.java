package css.metadata.common.validation;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts the values typed on screen to whole numbers of Hz. Each method throws
 * NumberFormatException on text that is not a number, and ArithmeticException on a value that
 * does not fit an int.
 */
public class ValidationUtilities
{
	/**
	 * @param text	a frequency in Hz, decimals allowed, e.g. "851012500"
	 * @return int	the frequency in Hz, rounded
	 */
	public static int frequencyToInt(String text)
	{
		return toHz(text, 0);
	}

	/**
	 * @param text	a channel spacing in kHz, e.g. "6.25" or "12.5"
	 * @return int	the channel spacing in Hz
	 */
	public static int channelSpacingToInt(String text)
	{
		return toHz(text, 3);
	}

	/**
	 * @param text	a signed Tx/Rx offset in MHz, e.g. "-45" or "30"
	 * @return int	the offset in Hz
	 */
	public static int offsetToInt(String text)
	{
		return toHz(text, 6);
	}

	private static int toHz(String text, int decimalsToHz)
	{
		// Examples: "6.25" kHz with 3 gives 6250; "-45" MHz with 6 gives -45000000; "851012500.5"
		// Hz rounds to 851012501. HALF_UP rounds halves away from zero, negatives too. A value
		// above 2147483647 Hz, such as "2200" MHz, throws ArithmeticException.
		return new BigDecimal(text.trim()).movePointRight(decimalsToHz)
										   .setScale(0, RoundingMode.HALF_UP).intValueExact();
	}
}
