// Stand-in for the configuration engine's trace (the engine cannot be had): audit lines go to
// java.util.logging at FINE, which is not shown by default; errors go to standard error.
package pnm.util;

import java.util.logging.Logger;

public class Audit
{
	private static final Logger s_logger = Logger.getLogger("pnm.audit");

	public static void audit(int code, String file, String message)
	{
		s_logger.fine(code + " " + file + ": " + message);
	}

	public static void error(String file, String message)
	{
		System.err.println(file + ": " + message);
	}
}
