// Stand-in for the configuration engine's class (the engine cannot be had).
package pnm.util;

import pnm.ui.MainApplicationWindow;

public class EngineUtilities
{
	private static MainApplicationWindow s_mainWindow = null;

	/**
	 * @return the engine's one main window, made on first use
	 */
	public static synchronized MainApplicationWindow getMainApplicationWindow()
	{
		if (s_mainWindow == null)
			s_mainWindow = new MainApplicationWindow();
		return s_mainWindow;
	}
}
