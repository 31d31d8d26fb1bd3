package css.metadata.ssc.validation;

import css.core.util.CssConstants;

import pnm.config.configwindow.XField;
import pnm.util.Audit;

/**
 * Maps the channel usage shown on screen ("1" Configured, "0" Unconfigured) to and from the
 * device's binary channel state ("1" or "0").
 */
public class ChannelUsageMapper implements CssConstants
{
	private static final String FILE = "ChannelUsageMapper";

	/**
	 * Sets each channel's usage from its channel state.
	 */
	public static void mapSnmpFieldToScreenField()
	{
		Audit.audit(1009, FILE, "Enter mapSnmpFieldToScreenField()");
		mapChannels(TableDataStructure.CHAN_STATE_INDEX, TableDataStructure.CHAN_USAGE_INDEX);
		Audit.audit(1010, FILE, "Exit mapSnmpFieldToScreenField()");
	}

	/**
	 * Sets each channel's state from its usage.
	 *
	 * @param mode	the current action, e.g. "write configuration to device"
	 */
	public static void mapScreenFieldToSnmpField(String mode)
	{
		Audit.audit(1009, FILE, "Enter mapScreenFieldToSnmpField(): mode = " + mode);
		// mode is only logged; the mapping is the same in both directions.
		mapChannels(TableDataStructure.CHAN_USAGE_INDEX, TableDataStructure.CHAN_STATE_INDEX);
		Audit.audit(1010, FILE, "Exit mapScreenFieldToSnmpField()");
	}

	/**
	 * Both values are "1" when configured and "0" otherwise; a channel missing either field is
	 * skipped.
	 */
	private static void mapChannels(int fromIndex, int toIndex)
	{
		// Channels are numbered from 1 to CHANNEL_TABLE_SIZE inclusive.
		for (int i = 1; i <= TableDataStructure.CHANNEL_TABLE_SIZE; i++)
		{
			XField from = TableDataStructure.getChannelField(i, fromIndex);
			XField to = TableDataStructure.getChannelField(i, toIndex);
			if (from != null && to != null)
				to.Set_Value(new Object[] {from.get_current_value().equals("1") ? "1" : "0", Boolean.FALSE});
		}
	}
}
