package css.core.util;

import pnm.util.EngineUtilities;

/**
 * Utilities shared by the product's metadata code.
 */
public class CSSUtilities implements CssConstants
{
	/**
	 * @return the milliseconds to wait between tries while a window is still being filled
	 */
	public static int getMetadataSleepTime()
	{
		// A missing or non-numeric css.metadata.sleeptime property gives 100. The property is read
		// on every call.
		return Integer.getInteger("css.metadata.sleeptime", 100).intValue();
	}

	/**
	 * @return the number of tries made while a window is still being filled
	 */
	public static int getMetadataSleepCount()
	{
		// With both defaults, the tries last about 20 x 100 ms = 2 s.
		return Integer.getInteger("css.metadata.sleepcount", 20).intValue();
	}

	/**
	 * @return whether the main window's Service menu is enabled now
	 */
	public static boolean isServiceMenuEnabled()
	{
		return EngineUtilities.getMainApplicationWindow().isMenuEnabled("Service");
	}
}
