/*
 * Builds the channel configuration form. It first polls a ChannelFieldAccessor until channel table
 * data appears, then sets the window title and size and registers combo boxes and text fields
 * keyed by TableDataStructure column indexes. It then passes the accessor to buildScreen, so the
 * inherited GUI reads and writes through it. Each of the three two-row tables pairs display labels
 * in row 0 with stored values in row 1 by column position. initialize() relies on m_window,
 * m_xwindow and m_gui from FormViewMaker being set before it runs.
 */
package css.metadata.ssc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.metadata.common.validation.FieldProperty;
import css.metadata.common.validation.FormFieldAccessor;
import css.metadata.common.validation.FormViewMaker;
import css.metadata.common.validation.NumericField;
import css.metadata.common.validation.StringField;

import pnm.util.Audit;

public class ChannelFormViewMaker extends FormViewMaker implements CssConstants
{
	// name of this program unit
	private static final String FILE = "ChannelFormViewMaker";

    /**
     * Row 0 holds the labels shown in the combo box and row 1 the value stored for each, matched
     * by column, so "Enabled" stores "1" and "Disabled" stores "2".
     */
    private final String[][] ENABLED_DISABLED_LIST =
    {
        { "Enabled", "Disabled" },
        { "1", "2" }
    };

    private final String[][] ASSIGNMENT_TYPE_LIST =
    {
        { "Implicit", "Explicit" },
        { "1", "2" }
    };

    /**
     * Unlike the other two lists, values here start at 0, so "Unconfigured" stores "0" and
     * "Configured" stores "1".
     */
    private final String[][] ENABLED_DISABLED_CHANNEL_CONFIGURATION_LIST =
    {
        { "Unconfigured", "Configured" },
        { "0", "1" }
    };

	//=================================================
	// initialize() method
	//=================================================
	@Override
	public void initialize()
	{

        Audit.audit(1011, FILE, "Enter initialize()");

        // get a new ChannelFieldAccessor to read from the Channel Table in the database
		FormFieldAccessor accessor = new ChannelFieldAccessor();

        // wait for the metadata to be loaded before displaying the plugin

        try
        {
            // Both limits come from CSSUtilities; with a count of zero or less the loop never runs
            // and the form is built without waiting.
            int sleepTime = CSSUtilities.getMetadataSleepTime();
            int sleepCount = CSSUtilities.getMetadataSleepCount();

            // Polls until channel 1's usage field is non-null, at most getMetadataSleepCount() times,
            // sleeping getMetadataSleepTime() between tries; if it never fills, the form is still built.
            for(int x = 0; x < sleepCount; x++)
            {
                if(accessor.getField(1,TableDataStructure.CHAN_USAGE_INDEX) != null)
                {
                    break;
                }

                Thread.sleep(sleepTime);                            
            }
        }
        catch (Exception e)
        {
            // An interrupted sleep or a failing accessor call ends the wait early; it is only
            // logged, and building the form carries on.
            Audit.audit(1002, FILE, e.toString() + " : While waiting for Channel table to be populated");
        }

        // set the parameters of the GUI form
        m_title = "Channel Configuration";

		m_window.setTitle(m_title);
		m_window.setSize(450, 500);

        // A null group label places the field outside any titled group; the later fields are
        // grouped under the label string they pass.
        m_gui.addComboBox(null,TableDataStructure.CHAN_USAGE_INDEX,ENABLED_DISABLED_CHANNEL_CONFIGURATION_LIST);
        m_gui.addTextfield(null,TableDataStructure.BSI_CALLSIGN_INDEX, new StringField(20,FieldProperty.UPPERCASE),null);
        m_gui.addTextfield(null,TableDataStructure.CC_PREF_INDEX, new NumericField(1.0,4.0),null);
        m_gui.addComboBox(null,TableDataStructure.SUBBAND_INDEX,ENABLED_DISABLED_LIST);
        m_gui.addComboBox(null,TableDataStructure.CHAN_ASSIGN_TYPE_INDEX,ASSIGNMENT_TYPE_LIST);
        m_gui.addComboBox("Channel Capabilities",TableDataStructure.DFB_CAP_INDEX,ENABLED_DISABLED_LIST);
        m_gui.addComboBox("Channel Capabilities",TableDataStructure.BSI_CAP_INDEX,ENABLED_DISABLED_LIST);
        m_gui.addComboBox("Channel Capabilities",TableDataStructure.FAILSOFT_CAP_INDEX,ENABLED_DISABLED_LIST);
        m_gui.addComboBox("Channel Capabilities",TableDataStructure.CC_CAP_INDEX,ENABLED_DISABLED_LIST);
        m_gui.addComboBox("Channel Capabilities",TableDataStructure.PROTECT_CAP_INDEX,ENABLED_DISABLED_LIST);
        m_gui.addComboBox("Channel Capabilities",TableDataStructure.VOICE_CAP_INDEX,ENABLED_DISABLED_LIST);
        // The frequency fields also get a FrequencyValidator on top of their NumericField, while
        // the OTA fields pass null for it.
        m_gui.addTextfield("Tx Configuration",TableDataStructure.TX_FREQ_INDEX, new NumericField(0.0,Integer.MAX_VALUE),new FrequencyValidator());
        m_gui.addTextfield("Tx Configuration",TableDataStructure.TX_OTA_INDEX, new NumericField(0.0,Integer.MAX_VALUE),null);
        m_gui.addTextfield("Tx Configuration",TableDataStructure.BAND_ID_INDEX, new NumericField(1.0,16.0),null);
        m_gui.addTextfield("Rx Configuration",TableDataStructure.RX_FREQ_INDEX, new NumericField(0.0,Integer.MAX_VALUE),new FrequencyValidator());
        m_gui.addTextfield("Rx Configuration",TableDataStructure.RX_OTA_INDEX, new NumericField(0.0,Integer.MAX_VALUE),null);
        m_gui.addTextfield("Rx Configuration",TableDataStructure.RX_BAND_ELEM_INDEX, new NumericField(1.0,16.0),null);
        // Called after every add call so that all registered fields are in place when the screen
        // is built with the accessor.
        m_gui.buildScreen(m_window, m_xwindow,"Channel", accessor);
        try
        {
            // A failure to select the window is swallowed, so initialize still reaches its exit
            // audit.
            m_window.setSelected(true);
        } catch (Exception e)
        {
        }

        Audit.audit(1012, FILE, "Exit initialize()");

	}
}
