package css.metadata.ssc.validation;

import css.core.util.CssConstants;

import java.util.Enumeration;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.ui.PnmField;
import pnm.util.Audit;

public class ReadValidator implements ObjectValidatorIfc, CssConstants {
	
	private final String FILE = "ReadValidator";
/**
 * Implementation of the ObjectValidatorIfc interface, called on read.
 * It refreshes the screen fields whose values depend on other
 * objects or rows and enables the channel form view button.
 */
    public boolean validate(java.lang.Object[] args){

	// Runs each time the object is read. It refreshes the derived screen fields in a fixed order
	// and always returns true.
	Audit.audit(1009,FILE,"Enter validate(): args = "+args);

    boolean result = true ;
	// The first argument is cast to String and must be present; otherwise an exception is thrown.
	String parentSiteId = (String)args[0];
	
	SubbandValidator.validateOnRead();
	
	//for SSC BandPlan Initialization.
	TableDataStructure.initialize();
	
	//Warning message for the other band trunking window
	DisplayObtWarning.initialize();
	
	//Populate  the RX and TX
	TxRxOffsetMapper.mapSnmpFieldToScreenField();
	
	//Populate the channel usage values
	ChannelUsageMapper.mapSnmpFieldToScreenField();
	
	//Map the band plan ID enable fields to the screen
	BandPlanValidator.mapIdEnableSnmpFieldToScreenField();

	enableFormViewButton();
	
	Audit.audit(1010,FILE,"Exit validate(): result = "+result);
	return result ;
    }

	/**
	 * Method Name: enableFormViewButton
	 * <p>This Function enables the Channel Form View Field Button in the Channel Window
	 */
	private void enableFormViewButton(){
		Audit.audit(1009,FILE,"Enter enableFormView()");
		XWindow sscChannelWindow = null;
		// Only the first window named ssc_channel is used; if none exists, nothing is enabled.
		for (Enumeration enu = Window.getInstances(); enu.hasMoreElements();) {
			XWindow obj = (XWindow) enu.nextElement();
			if (obj.get_window_name().equalsIgnoreCase ("ssc_channel")) {
				sscChannelWindow = obj;
				break;
			}
		}
		
		if (sscChannelWindow != null) {
			for (Enumeration enu = sscChannelWindow.getFieldsInWindow(); enu.hasMoreElements(); ) {
				XField field = (XField) enu.nextElement();
				// Enables only the first field with this name, and clears its dependency-disabled
				// flag so it stays usable.
				if(field.get_field_name().equalsIgnoreCase("channel_formview")){
						field.set_field_state(1);
						PnmField.setEditable(field.get_field_id(), true);
						field.setDisabledByDependency(false);
						break;
				}
			}			
		}
		Audit.audit(1010,FILE,"Exit enableFormViewButton");
	}
}
