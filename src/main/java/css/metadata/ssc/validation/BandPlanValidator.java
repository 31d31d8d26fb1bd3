package css.metadata.ssc.validation;

import css.core.util.CssConstants;

import pnm.config.configwindow.XField;
import pnm.util.Audit;

/**
 * Maps the identifier enable of each band plan element shown on screen ("1" Enabled, "2"
 * Disabled) to and from the device's hidden binary valid flag ("1" or "0").
 */
public class BandPlanValidator implements CssConstants
{
	private static final String FILE = "BandPlanValidator";

	public static void mapIdEnableSnmpFieldToScreenField()
	{
		Audit.audit(1009, FILE, "Enter mapIdEnableSnmpFieldToScreenField()");
		// A valid flag of "1" shows "1" (Enabled); any other flag shows "2" (Disabled).
		mapElements(TableDataStructure.VALID_FLAG_INDEX, TableDataStructure.IDENTIFIER_ENABLE_INDEX, "2");
		Audit.audit(1010, FILE, "Exit mapIdEnableSnmpFieldToScreenField()");
	}

	public static void mapIdEnableScreenFieldToSnmpField()
	{
		Audit.audit(1009, FILE, "Enter mapIdEnableScreenFieldToSnmpField()");
		// Only "1" stays "1"; "2" and any unknown value become "0". An unknown flag such as "5"
		// therefore comes back as "0" after a round trip.
		mapElements(TableDataStructure.IDENTIFIER_ENABLE_INDEX, TableDataStructure.VALID_FLAG_INDEX, "0");
		Audit.audit(1010, FILE, "Exit mapIdEnableScreenFieldToSnmpField()");
	}

	/**
	 * "1" maps to "1" and anything else to the disabled value; an element missing either field
	 * is skipped.
	 */
	private static void mapElements(int fromIndex, int toIndex, String disabled)
	{
		// Elements are numbered from 1 to BAND_PLAN_TABLE_SIZE inclusive.
		for (int i = 1; i <= TableDataStructure.BAND_PLAN_TABLE_SIZE; i++)
		{
			XField from = TableDataStructure.getBandPlanField(i, fromIndex);
			XField to = TableDataStructure.getBandPlanField(i, toIndex);
			if (from != null && to != null)
				to.Set_Value(new Object[] {from.get_current_value().equals("1") ? "1" : disabled, Boolean.FALSE});
		}
	}
}
