package css.metadata.ssc.validation;

import css.core.util.CssConstants;

import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * The warning that changing the band plan affects the channels mapped to it, shown once after
 * each read rather than for every frequency field of the other band trunking window.
 */
public class DisplayObtWarning implements CssConstants
{
	private static final String FILE = "DisplayObtWarning";
	/**
	 * The flag is static, so one flag serves every window until the next initialize().
	 */
	private static boolean m_shown = false;

	/**
	 * Called on each read, so the warning is shown again after it.
	 */
	public static void initialize()
	{
		Audit.audit(1009, FILE, "initialize()");
		m_shown = false;
	}

	public static void displayWarning()
	{
		Audit.audit(1009, FILE, "Enter displayWarning(): shown = " + m_shown);
		if (!m_shown)
		{
			// The flag is set before the dialog opens, so calls made while it is open do not show
			// it again.
			m_shown = true;
			PnmDialog.warning(EngineUtilities.getMainApplicationWindow(),
							  "Changing The Band Plan Affects The Channels That Are Mapped To It.\nPlease Check The Channel Configuration.");
		}
	}
}
