package css.metadata.ssc.validation;

import css.core.util.CssConstants;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Checks that each channel's subband assignment is Enabled ("1") or Disabled ("2"). On read it
 * runs before TableDataStructure is rebuilt, so it reads the channel window's table fields itself.
 */
public class SubbandValidator implements CssConstants
{
	private static final String FILE = "SubbandValidator";
	/**
	 * Window and field names are matched ignoring case.
	 */
	private static final String CHAN_WINDOW = "ssc_channel";			// name in schema
	private static final String CHAN_INDEX_FLD = "channel_channel_id";	// name in schema
	private static final String SUBBAND = "chlSubband";					// name in schema

	public static void validateOnRead()
	{
		// On read the result is not used, but the error dialog is still shown.
		validate("read");
	}

	public static boolean validateOnWrite()
	{
		return validate("write");
	}

	/**
	 * Names the channels with another subband value in one error message.
	 *
	 * @return boolean	false when a channel has another value
	 */
	private static boolean validate(String action)
	{
		Audit.audit(1009, FILE, "Enter validate(): action = " + action);
		XWindow channelWindow = null;
		// As in TableDataStructure, the last window of the name is the one used.
		for (Enumeration e = Window.getInstances(); e.hasMoreElements();)
		{
			XWindow win = (XWindow) e.nextElement();
			if (win.get_window_name().equalsIgnoreCase(CHAN_WINDOW))
				channelWindow = win;
		}

		// Without a channel window nothing is checked, so a write is allowed.
		if (channelWindow == null)
			return true;

		// Numbers are looked up only after the loop, so field order within the window does not
		// matter.
		Hashtable channelNumbers = new Hashtable();	// Hashtable<row ID, channel number>
		Vector invalidRows = new Vector();
		for (Enumeration e = channelWindow.getTableFieldsInWindow(); e.hasMoreElements();)
		{
			XField field = (XField) e.nextElement();
			String value = field.get_current_value();
			if (field.get_field_name().equalsIgnoreCase(CHAN_INDEX_FLD))
				channelNumbers.put(field.get_row_id(), value);
			else
				if (field.get_field_name().equalsIgnoreCase(SUBBAND) && !value.equals("1") && !value.equals("2"))
					invalidRows.add(field.get_row_id());
		}

		StringBuffer channels = new StringBuffer();
		for (int i = 0; i < invalidRows.size(); i++)
			channels.append(i == 0 ? "" : ", ").append(channelNumbers.get(invalidRows.get(i)));
		// Any number of invalid channels gives a single dialog.
		boolean result = invalidRows.isEmpty();
		if (!result)
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
							"Invalid Subband Assignment For Channel(s): " + channels + "\nPlease Select Enabled Or Disabled.");
		Audit.audit(1010, FILE, "Exit validate(): result = " + result);
		return result;
	}
}
