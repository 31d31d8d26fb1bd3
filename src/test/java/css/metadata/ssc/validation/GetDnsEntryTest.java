/*
 * Checks that pressing the DNS button and running the job leaves the printed configuration
 * unchanged. The test compares SiteExample.print output captured before and after.
 */
package css.metadata.ssc.validation;

import static org.junit.Assert.assertEquals;

import css.metadata.ssc.example.SiteExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetDnsEntryTest
{
	private static String configuration()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes sure everything printed is in the buffer before toString reads it.
		SiteExample.print(new PrintStream(out, true));
		return out.toString();
	}

	@Test
	public void dnsButtonChangesNothing() throws Exception
	{
		SiteFixture.load();
		String before = configuration();
		GetDnsEntry button = new GetDnsEntry();
		button.configButtonPressed(SiteExample.window("ssc_site"));
		button.run();
		assertEquals(before, configuration());
	}
}
