/*
 * Runs WriteValidator.validate with a write or save action against the sample site, with
 * css.io.devicestatus set for the device status. Each call goes through answerMappingDialog. It
 * watches on a second thread for the channel mapping error dialog, records its rows and the
 * presence of Continue Saving, then presses Continue or closes the dialog. The tests cover OTA
 * channel numbers, channel state and offset conversion on an active write. They also cover each
 * mapping rule's failure row, continuing a save, a failed write, skipped checks on an inactive
 * device, and a site with no channel in use.
 */
package css.metadata.ssc.validation;

import static css.metadata.ssc.validation.SiteFixture.answerMappingDialog;
import static css.metadata.ssc.validation.SiteFixture.set;
import static css.metadata.ssc.validation.SiteFixture.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import css.metadata.ssc.validation.SiteFixture.MappingDialog;

public class WriteValidatorTest
{
	/**
	 * Passed as args[0]. A save shows Continue Saving on a mapping error and a write does not.
	 */
	private static final String WRITE = "write configuration to device";
	private static final String SAVE = "save configuration to file";

	@Before
	public void loadActiveSite() throws Exception
	{
		// Set before loading, so the load and the whole test see an active device.
		System.setProperty("css.io.devicestatus", "Active");
		SiteFixture.load();
	}

	@After
	public void clearDeviceStatus()
	{
		// Cleared so the property does not reach later test classes.
		System.clearProperty("css.io.devicestatus");
	}

	private static MappingDialog write(String action, boolean pressContinue) throws Exception
	{
		// The validator runs on the test thread and blocks while the dialog is up. pressContinue
		// only matters when the dialog offers Continue Saving.
		return answerMappingDialog(pressContinue, () -> Boolean.valueOf(new WriteValidator().validate(new Object[] {action})));
	}

	@Test
	public void writeToActiveDeviceFillsOtaNumbersAndDeviceValues() throws Exception
	{
		set("ssc_channel", "3", "scChannelUsage", "1");
		set("ssc_channel", "3", "scChlRFTxChlFreq", "851031250");
		set("ssc_channel", "3", "scChlRFRxChlFreq", "806031250");
		set("ssc_channel", "2", "scChannelUsage", "0");
		set("ssc_other_band_trunking", "2", "scFreqBandPlanTxRxOffset", "30");

		// No mapping error is expected, so no dialog should appear and the result should be true.
		MappingDialog dialog = write(WRITE, false);

		assertTrue(dialog.result);
		assertFalse(dialog.shown);
		assertEquals("1", value("ssc_channel", "1", "scChlTxOTAChannelNumber"));
		assertEquals("1", value("ssc_channel", "1", "scChlRxOTAChannelNumber"));
		assertEquals("4", value("ssc_channel", "3", "scChlTxOTAChannelNumber"));
		assertEquals("4", value("ssc_channel", "3", "scChlRxOTAChannelNumber"));
		// Channel state follows the usage set above: row 3 in use gives "1", and row 2 not in use
		// gives "0".
		assertEquals("1", value("ssc_channel", "3", "scChannelState"));
		assertEquals("0", value("ssc_channel", "2", "scChannelState"));
		assertEquals("1", value("ssc_other_band_trunking", "1", "hdfreqBandPlanEntryValidFlag"));
		assertEquals("0", value("ssc_other_band_trunking", "2", "hdfreqBandPlanEntryValidFlag"));
		// The offsets are converted to steps: -45 MHz / 250 kHz = -180, and 30 MHz / 12.5 kHz =
		// 2400.
		assertEquals("-180", value("ssc_other_band_trunking", "1", "freqBandPlanTxRxOffset"));
		// element 2 has no base in 700/800 MHz, so its step is its 12.5 kHz spacing
		assertEquals("2400", value("ssc_other_band_trunking", "2", "freqBandPlanTxRxOffset"));
	}

	@Test
	public void mappingErrorOnSaveCanBeContinued() throws Exception
	{
		set("ssc_channel", "2", "scChlRFTxChlFreq", "851009375");

		// 851009375 cannot be mapped to an OTA number, so the dialog lists row 2. Pressing
		// Continue lets the save succeed, and the OTA number is left at "0".
		MappingDialog dialog = write(SAVE, true);

		assertTrue(dialog.continueShown);
		assertEquals(Arrays.asList("2: OTA channel number cannot be calculated from the Tx Frequency"), dialog.failures);
		assertTrue(dialog.result);
		assertEquals("0", value("ssc_channel", "2", "scChlTxOTAChannelNumber"));
	}

	@Test
	public void mappingErrorOnWriteHasNoContinueAndClosingFails() throws Exception
	{
		set("ssc_channel", "1", "scChlRFTxChlFreq", "851009375");
		set("ssc_channel", "1", "scChannelUsage", "0");
		set("ssc_channel", "2", "scChlRFTxChlFreq", "851009375");

		// Continue is asked for but not offered on a write, so the dialog is closed, and closing
		// it makes the write return false.
		MappingDialog dialog = write(WRITE, true);

		assertTrue(dialog.shown);
		assertFalse(dialog.continueShown);
		assertFalse(dialog.result);
		// a failed write leaves the screen values as typed
		assertEquals("1", value("ssc_channel", "1", "scChannelState"));
	}

	@Test
	public void writeToInactiveDeviceSkipsTheChecks() throws Exception
	{
		// Overrides the Active value from @Before. @After still clears it.
		System.setProperty("css.io.devicestatus", "Inactive");
		set("ssc_channel", "1", "scChlRFTxChlFreq", "851009375");

		MappingDialog dialog = write(WRITE, false);

		assertTrue(dialog.result);
		assertFalse(dialog.shown);
		// The unmappable frequency raises no dialog and its OTA number stays "0", which shows the
		// mapping checks did not run.
		assertEquals("0", value("ssc_channel", "1", "scChlTxOTAChannelNumber"));
	}

	@Test
	public void writeWithNoChannelConfiguredFailsButSavePasses() throws Exception
	{
		set("ssc_channel", "1", "scChannelUsage", "0");
		set("ssc_channel", "2", "scChannelUsage", "0");

		MappingDialog[] dialog = new MappingDialog[1];
		// Captures standard error while writing, and the array carries the dialog record out of
		// the lambda.
		String errors = SiteFixture.errorsOf(() -> dialog[0] = write(WRITE, false));

		assertFalse(dialog[0].result);
		assertTrue(errors, errors.contains("No Channels Are Currently Configured"));
		assertTrue(errors, errors.contains("write_failed"));
		// A save of the same site with no channel in use still succeeds.
		assertTrue(write(SAVE, false).result);
	}

	/**
	 * Each rule of ChannelMappingValidator, broken on channel 1 of the sample site.
	 */
	@Test
	public void eachMappingRuleNamesTheChannel() throws Exception
	{
		// Each case breaks one rule on channel 1 and expects that failure, and only that one,
		// prefixed "1: ".
		String[][] cases = {
			// window, row, field, value, failure
			{"ssc_channel", "1", "chlBandId", "2", "Channel is mapped to unconfigured band plan element"},
			{"ssc_channel", "1", "scChlRFTxChlFreq", "851000000", "Tx Frequency is lower than the Base Frequency"},
			{"ssc_channel", "1", "scChlRFTxChlFreq", "900000000", "Channel Frequency and Base Frequency are in different frequency bands"},
			{"ssc_channel", "1", "scChlRFTxChlFreq", "851009375", "OTA channel number cannot be calculated from the Tx Frequency"},
			{"ssc_channel", "1", "scChlRFRxChlFreq", "806000000", "Rx Frequency is inconsistent with the Tx Frequency and Tx/Rx Offset value"},
			{"ssc_channel", "1", "scChlRFRxChlFreq", "x", "Unable to perform validations due to invalid field values"},
		};
		for (String[] c : cases)
		{
			// The site is reloaded for each case, so the break from one case does not add a
			// failure to the next.
			SiteFixture.load();
			set(c[0], c[1], c[2], c[3]);
			// c[2], the field name, is the assertion message, so a failing case names the field it
			// changed.
			assertEquals(c[2], Arrays.asList("1: " + c[4]), write(SAVE, false).failures);
		}
	}

	@Test
	public void explicitModeChecksTheOffsetGridAndMapsRxOnItsOwnElement() throws Exception
	{
		// element 2: an 806 MHz base, so its offset must be on the 250 kHz grid
		set("ssc_other_band_trunking", "2", "freqBandPlanEntryValidFlag", "1");
		set("ssc_other_band_trunking", "2", "freqBandPlanRxBaseFreq", "806006250");
		set("ssc_other_band_trunking", "2", "freqBandPlanRxChlSpacing", "6.25");
		set("ssc_other_band_trunking", "2", "scFreqBandPlanTxRxOffset", "-45.1");
		set("ssc_channel", "1", "scChlExplicitFlag", "2");
		set("ssc_channel", "1", "scChlRxBandId", "2");

		// -45.1 is not a whole number of 0.25 MHz steps, so the offset is refused. -45 is -180
		// steps and passes below.
		assertEquals(Arrays.asList("1: Tx/Rx Offset value is invalid or out of range"), write(SAVE, false).failures);

		set("ssc_other_band_trunking", "2", "scFreqBandPlanTxRxOffset", "45");
		// With the offset fixed, the save maps Rx on element 2 and succeeds.
		assertTrue(write(SAVE, false).result);
		// (806012500 - 806006250) / 6250
		assertEquals("1", value("ssc_channel", "1", "scChlRxOTAChannelNumber"));
	}
}
