package css.metadata.ssc.validation;

import css.core.util.CssConstants;

import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * This class serves as the object validator for the site config validation 
 * process. It is called when a user attempts to write the configuration to 
 * the device or to write to a file.
 */
public class WriteValidator implements ObjectValidatorIfc, CssConstants  
{
	private final String FILE = "WriteValidator";
	
	/**
	 * Construct the object
	 */
	public WriteValidator()
	{
	}
	
	/**
	 * Called when the user attempts to write the configuration to the device
	 * or to write to a file. It causes the Tx/Rx Offset values typed in
	 * on the screen to be encoded into the corresponding SNMP field. This is done
	 * because some of the SNMP values are derived from multiple values typed by the
	 * user on the screen. A write to a device that is not active passes without
	 * further checks. Otherwise it validates the subband assignments and channel
	 * mapping frequencies. If all is well it maps the channel usage field and the
	 * band plan identifier enable field from their screen values to the proprietary
	 * binary values expected by the device. 
	 */
	public boolean validate(Object[] args)
	{
		final String METHOD = "validate()"; 
		Audit.audit(1009,FILE,"Enter " + METHOD + ": args = " + args);
		boolean status = true;
		
		// Runs before the device status check so the offset field is encoded even on the early
		// return.
		TxRxOffsetMapper.mapScreenFieldToSnmpField();
		// args[0] must be a String naming the action; any other action text is treated as a save.
		// Throws NullPointerException if the css.io.devicestatus property is unset.
		if ( ( (String)args[0] ).equalsIgnoreCase("write configuration to device") &&
			 !System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active") ) 
			return true;
			
		// Its result is not used; only the channel mapping check decides the status.
		SubbandValidator.validateOnWrite();
		new ChannelMappingValidator();
		status = ChannelMappingValidator.validateChannelMapping((String) args[0]);
			
		// Usage and identifier enable fields are only converted to device values after the checks
		// pass, so a failed write leaves the screen values as typed.
		if (!status)
			if ( ( (String)args[0]).equalsIgnoreCase("write configuration to device") )
				PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "write_failed");
			else
				PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "save_failed");
		else
		{
			ChannelUsageMapper.mapScreenFieldToSnmpField((String) args[0]);
			BandPlanValidator.mapIdEnableScreenFieldToSnmpField();
		}
		Audit.audit(1010,FILE,"Exit " + METHOD + ": result = " + status);
		return status;
	}
}
