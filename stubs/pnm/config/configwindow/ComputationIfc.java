// Stand-in for the configuration engine's interface (the engine cannot be had).
package pnm.config.configwindow;

import java.util.Vector;

/**
 * Computes a field's value from the fields it depends on.
 */
public interface ComputationIfc
{
	public Object[] compute(Vector dependantFieldNameAndValues, Object parentWindow);
}
