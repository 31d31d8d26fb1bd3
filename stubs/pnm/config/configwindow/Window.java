// Stand-in for the configuration engine's class (the engine cannot be had): a plain holder.
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A configuration window of the engine; every window created is kept, in creation order.
 */
public class Window
{
	private static final Vector s_instances = new Vector();

	public Window()
	{
		s_instances.add(this);
	}

	/**
	 * @return every window created so far, in creation order
	 */
	public static Enumeration getInstances()
	{
		return s_instances.elements();
	}
}
