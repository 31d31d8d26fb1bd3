/*
 * Checks the derived values a read of the sample site leaves behind. These are the scaled Tx/Rx
 * offset, the band plan valid flags, channel usage, and whether the channel_formview field is
 * enabled. The first test disables the form view field before the load so it can prove the load
 * turns it back on. The second test edits a base frequency and offset, then calls ReadValidator
 * directly to recompute.
 */
package css.metadata.ssc.validation;

import static css.metadata.ssc.validation.SiteFixture.field;
import static css.metadata.ssc.validation.SiteFixture.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pnm.config.configwindow.XField;
import pnm.ui.PnmField;

public class ReadValidatorTest
{
	@Test
	public void readMapsDeviceValuesToTheScreenAndEnablesTheFormView() throws Exception
	{
		XField formView = field("ssc_channel", "-", "channel_formview");
		// State 0, not editable and disabled by dependency are the opposite of each value asserted
		// after the load.
		formView.set_field_state(0);
		PnmField.setEditable(formView.get_field_id(), false);
		formView.setDisabledByDependency(true);

		SiteFixture.load();

		// -180 steps of 250 kHz, the fixed step of an 800 MHz base
		assertEquals("-45", value("ssc_other_band_trunking", "1", "scFreqBandPlanTxRxOffset"));
		assertEquals("1", value("ssc_other_band_trunking", "1", "freqBandPlanEntryValidFlag"));
		assertEquals("2", value("ssc_other_band_trunking", "2", "freqBandPlanEntryValidFlag"));
		assertEquals("1", value("ssc_channel", "2", "scChannelUsage"));
		assertEquals("0", value("ssc_channel", "3", "scChannelUsage"));
		assertEquals(1, formView.get_field_state());
		assertTrue(PnmField.isEditable(formView.get_field_id()));
		assertFalse(formView.isDisabledByDependency());
	}

	@Test
	public void offsetStepIsTheChannelSpacingOutsideThe700And800MhzBases() throws Exception
	{
		SiteFixture.load();
		SiteFixture.set("ssc_other_band_trunking", "1", "freqBandPlanRxBaseFreq", "450000000");
		SiteFixture.set("ssc_other_band_trunking", "1", "freqBandPlanTxRxOffset", "-800");
		// Rerun by hand after the edits, since set alone does not recompute the scaled offset.
		new ReadValidator().validate(new Object[] {"site"});
		// -800 steps of 6.25 kHz
		assertEquals("-5", value("ssc_other_band_trunking", "1", "scFreqBandPlanTxRxOffset"));
	}
}
