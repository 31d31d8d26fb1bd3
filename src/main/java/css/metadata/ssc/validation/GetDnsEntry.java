/*
 * A config button application whose button-press and run handlers both have empty bodies, so
 * invoking either has no effect.
 */
package css.metadata.ssc.validation;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import pnm.config.misc.AbstractConfigButtonAppln;

public class GetDnsEntry  extends	AbstractConfigButtonAppln
									implements
									Runnable,
									CssConstants,
									CssErrorCodes
{
	public void configButtonPressed(Object args)
	{
		//dummy
	}

	@Override
	public void run()
	{
		//dummy
	}
}
