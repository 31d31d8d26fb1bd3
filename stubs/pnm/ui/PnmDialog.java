// Stand-in for the configuration engine's class (the engine cannot be had): prints the message
// to standard error instead of showing a modal box.
package pnm.ui;

import java.awt.Component;

public class PnmDialog
{
	public static void error(Component parent, String message)
	{
		System.err.println("Error: " + message);
	}

	public static void warning(Component parent, String message)
	{
		System.err.println("Warning: " + message);
	}
}
