/*
 * Tests FrequencyValidator, FormatIpAddress and SubbandValidator against fields of the sample
 * site. The site is reloaded before each test, so values changed with set do not carry over.
 * check() calls validate with the window, the field and the text, and asserts that the returned
 * flag agrees with whether a message came back. Frequency cases cover the step size, which depends
 * on the band, and the separate ranges of Tx, Rx and base fields. Another case counts how often
 * the band plan warning appears across reloads.
 */
package css.metadata.ssc.validation;

import static css.metadata.ssc.validation.SiteFixture.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import css.metadata.ssc.example.SiteExample;

import org.junit.Before;
import org.junit.Test;

import pnm.config.configwindow.FieldValidatorIfc;

public class FieldValidatorTest
{
	/**
	 * The messages are compared whole, so any change in their wording breaks these tests.
	 */
	private static final String STEP_BELOW_VHF = "Invalid Value. Please Enter A Value That Is Divisible By 6.25 Or 2.5 kHz";
	private static final String STEP_ABOVE_VHF = "Invalid Value. Please Enter A Value That Is Divisible By 6.25 Or 5 kHz";
	private static final String RANGE = "Invalid Value. Please Enter A Value That Is Within\nValid Ranges For Either The VHF, UHF, 700MHz OR 800MHz Bands";

	@Before
	public void loadSite() throws Exception
	{
		SiteFixture.load();
	}

	/**
	 * @return the message of a refused value, or null when the value is accepted
	 */
	private static String check(FieldValidatorIfc validator, String window, String row, String name, String value)
	{
		Object[] result = validator.validate(SiteExample.window(window), field(window, row, name), value);
		// result[0] must be TRUE exactly when result[1] is null. A refusal that carries no message
		// fails here.
		assertEquals(result[0], Boolean.valueOf(result[1] == null));
		return (String) result[1];
	}

	private static String frequency(String name, String value)
	{
		// Field names containing "Base" are looked up in ssc_other_band_trunking and all other
		// names in ssc_channel, always in row "1".
		String window = name.indexOf("Base") < 0 ? "ssc_channel" : "ssc_other_band_trunking";
		return check(new FrequencyValidator(), window, "1", name, value);
	}

	@Test
	public void frequencyMustBeOnItsStep()
	{
		// At 150 MHz a 2.5 kHz step is allowed: 150002500 is accepted because it is a multiple of
		// 2500, and 150001000 is refused. At 450 MHz, 450002500 is a multiple of neither 5000 nor
		// 6250, so it is refused.
		assertEquals(null, frequency("scChlRFTxChlFreq", "150002500"));
		assertEquals(STEP_BELOW_VHF, frequency("scChlRFTxChlFreq", "150001000"));
		assertEquals(null, frequency("scChlRFTxChlFreq", "450005000"));
		assertEquals(STEP_ABOVE_VHF, frequency("scChlRFTxChlFreq", "450002500"));
		// The text contains a letter, so it fails as a number before any step check.
		assertEquals("Invalid Value. Please Enter A Numeric Floating Point Value", frequency("scChlRFTxChlFreq", "85l012500"));
	}

	@Test
	public void txRxAndBaseFrequenciesHaveTheirOwnRanges()
	{
		// 851012500 is in range for Tx but not Rx, and 806012500 is the reverse. A base field
		// accepts both, but not 200000000.
		assertEquals(null, frequency("scChlRFTxChlFreq", "851012500"));
		assertEquals(RANGE, frequency("scChlRFTxChlFreq", "806012500"));
		assertEquals(null, frequency("scChlRFRxChlFreq", "806012500"));
		assertEquals(RANGE, frequency("scChlRFRxChlFreq", "851012500"));
		assertEquals(null, frequency("freqBandPlanRxBaseFreq", "806012500"));
		assertEquals(null, frequency("freqBandPlanRxBaseFreq", "851012500"));
		assertEquals(RANGE, frequency("freqBandPlanRxBaseFreq", "200000000"));
	}

	@Test
	public void bandPlanWarningIsShownOnceAfterEachRead() throws Exception
	{
		String warnings = SiteFixture.errorsOf(() -> {
			// The same value is checked twice before a reload and once after. Only two warnings
			// are expected, one for each load.
			frequency("freqBandPlanRxBaseFreq", "851006250");
			frequency("freqBandPlanRxBaseFreq", "851006250");
			SiteFixture.load();
			return frequency("freqBandPlanRxBaseFreq", "851006250");
		});
		// The limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
		// number of occurrences even when the text ends with the marker.
		assertEquals(2, warnings.split("Warning: Changing The Band Plan", -1).length - 1);
	}

	@Test
	public void ipAddressOutOfRangeIsReportedAndMalformedTextLeftValid()
	{
		// The address is both stored on the field and passed to validate, so the validator sees
		// the same text either way.
		SiteFixture.set("ssc_site", "-", "site_ip_address", "192.0.2.256");
		// The last part, 256, is above 255 and is reported. "192.0.2" has only three parts and is
		// accepted with no message.
		assertEquals("IP Address Is Out Of Range", check(new FormatIpAddress(), "ssc_site", "-", "site_ip_address", "192.0.2.256"));
		SiteFixture.set("ssc_site", "-", "site_ip_address", "192.0.2");
		assertEquals(null, check(new FormatIpAddress(), "ssc_site", "-", "site_ip_address", "192.0.2"));
		SiteFixture.set("ssc_site", "-", "site_ip_address", "192.0.2.255");
		assertEquals(null, check(new FormatIpAddress(), "ssc_site", "-", "site_ip_address", "192.0.2.255"));
	}

	@Test
	public void subbandOtherThanEnabledOrDisabledIsNamed() throws Exception
	{
		// The sample site as loaded passes this check.
		assertTrue(SubbandValidator.validateOnWrite());
		// Channel 4 gets "3" and channel 7 gets an empty value. Neither is an enabled or disabled
		// value, and both must appear in one list.
		SiteFixture.set("ssc_channel", "4", "chlSubband", "3");
		SiteFixture.set("ssc_channel", "7", "chlSubband", "");
		boolean[] valid = new boolean[1];
		// The assignment expression yields a Boolean, so the lambda is a Callable, and the array
		// carries the result out of it.
		String errors = SiteFixture.errorsOf(() -> valid[0] = SubbandValidator.validateOnWrite());
		assertFalse(valid[0]);
		assertTrue(errors, errors.contains("Channel(s): 4, 7\n"));
	}
}
