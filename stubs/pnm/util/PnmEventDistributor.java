// Stand-in for the configuration engine's class (the engine cannot be had).
package pnm.util;

import pnm.config.configwindow.XField;

/**
 * Delivers an event to its target field; "fld3__set_value" sets the field's value from the data
 * array {String value, Boolean}.
 */
public class PnmEventDistributor
{
	public static void generateEvent(PnmEvent event, Object target)
	{
		if (event.getName().equals("fld3__set_value"))
			((XField) target).Set_Value((Object[]) event.getData());
	}
}
