/*
 * Runs SscHoldoffTimeComputation and SscHoldoffTimeValidation against the ssc_site window of a
 * freshly loaded site. Each returns an array whose element 1 is the holdoff value as text. The
 * validation variant can also write back into the window's timer field.
 */
package css.metadata.ssc.validation;

import static css.metadata.ssc.validation.SiteFixture.set;
import static css.metadata.ssc.validation.SiteFixture.value;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import css.metadata.ssc.example.SiteExample;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class HoldoffComputationTest
{
	@Before
	public void loadSite() throws Exception
	{
		SiteFixture.load();
	}

	private static Object[] compute(pnm.config.configwindow.ComputationIfc computation)
	{
		// The dependency Vector is empty, so any value these computations use must be read from
		// the window itself.
		return computation.compute(new Vector(), SiteExample.window("ssc_site"));
	}

	@Test
	public void actualHoldoffIsTimerPlusRecoveryPlusTen()
	{
		// Both classes return the same {FALSE, "60", 0} on the unchanged sample site.
		assertArrayEquals(new Object[] {Boolean.FALSE, "60", Integer.valueOf(0)}, compute(new SscHoldoffTimeComputation()));
		assertArrayEquals(new Object[] {Boolean.FALSE, "60", Integer.valueOf(0)}, compute(new SscHoldoffTimeValidation()));
	}

	@Test
	public void zeroTimerGivesZero()
	{
		set("ssc_site", "-", "scSiteTrnkgHoldoffTime", "0");
		assertEquals("0", compute(new SscHoldoffTimeComputation())[1]);
	}

	@Test
	public void validationBackFillsAZeroTimerFromTheActualValue()
	{
		set("ssc_site", "-", "scSiteTrnkgHoldoffTime", "0");
		set("ssc_site", "-", "scSiteTrnkgHoldoffTimeActual", "55");
		assertEquals("55", compute(new SscHoldoffTimeValidation())[1]);
		// Validation writes "15" back into the zero timer field, so it changes the site as well as
		// returning a value.
		assertEquals("15", value("ssc_site", "-", "scSiteTrnkgHoldoffTime"));
	}

	@Test
	public void valueThatIsNotANumberGivesTheDefault()
	{
		set("ssc_site", "-", "site_trunk_recovery_timeout_timer", "x");
		// A recovery timer that is not a number gives "0" rather than an exception.
		assertEquals("0", compute(new SscHoldoffTimeComputation())[1]);
	}
}
