// Stand-in for the configuration engine's class (the engine cannot be had): a plain holder.
package pnm.ui;

import java.util.Hashtable;

/**
 * The editable flag of each field on screen, by field ID; a field is not editable until set.
 */
public class PnmField
{
	private static final Hashtable s_editable = new Hashtable();

	public static void setEditable(int fieldId, boolean editable)
	{
		s_editable.put(Integer.valueOf(fieldId), Boolean.valueOf(editable));
	}

	public static boolean isEditable(int fieldId)
	{
		return Boolean.TRUE.equals(s_editable.get(Integer.valueOf(fieldId)));
	}
}
