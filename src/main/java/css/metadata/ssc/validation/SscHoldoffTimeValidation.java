/*
 * Reads the trunk recovery timer, holdoff time and actual holdoff time from the ssc_site window.
 * When the holdoff time is zero but the actual value exceeds what a zero holdoff would give, it
 * writes the difference back into the holdoff field of the parent window. It then returns a
 * three-element array whose text entry is holdoff plus recovery plus 10, or "0" while holdoff is
 * still zero. Any exception leaves the default {false, "0", 0}.
 */
package css.metadata.ssc.validation;

import css.core.util.CssConstants;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.util.Audit;

/**
 * Class Name: SscHoldoffTimeValidation
 * File Name: SscHoldoffTimeValidation.java
 * 
 * This class will validate the Holdoff time.
 *
 */
public class SscHoldoffTimeValidation implements     ComputationIfc,CssConstants{
    private static final String FILE = "SscHoldoffTimeValidation";
    
    public SscHoldoffTimeValidation() {
	}
	
    public Object[] compute(Vector dependantFieldNameAndValues,  Object parentWindow) {
    	Object[] obj = {new Boolean(false),"0",new Integer(0)};
		XWindow siteWnd = null;
		String fieldName;
		XField afField = null;
		int siteRecoveryTimer = 0;
		int holdOffTimer = 0;
		int holdOffTimerActual = 0;

		try {
			//get window handle; without a match the last window is used
			for (Enumeration enu = Window.getInstances(); enu.hasMoreElements(); ) {
				// If no window is named ssc_site, the last window enumerated is used; with no
				// windows at all, siteWnd stays null and the resulting exception is caught.
				siteWnd = (XWindow) enu.nextElement();
				if (siteWnd.get_window_name().equalsIgnoreCase ("ssc_site")) {
					break;
				}
			}

			//search for fields
			for (Enumeration enu = siteWnd.getFieldsInWindow(); enu.hasMoreElements(); ) {
				afField = (XField) enu.nextElement();
				fieldName = afField.get_field_name();
				if (fieldName.equalsIgnoreCase("site_trunk_recovery_timeout_timer")) {
					siteRecoveryTimer = Integer.parseInt(afField.get_current_value());
				} else if (fieldName.equalsIgnoreCase("scSiteTrnkgHoldoffTime")) {
					holdOffTimer = Integer.parseInt(afField.get_current_value());
				} else if (fieldName.equalsIgnoreCase("scSiteTrnkgHoldoffTimeActual")) {
					holdOffTimerActual = Integer.parseInt(afField.get_current_value());
				}
			}
			
			int computedHoldTimer = holdOffTimer+siteRecoveryTimer+10;

			// If holdoff timer is 0 and Computed Holdoff Timer
			// is  less than holdoff actual,
			// then calculate holdoff time and set it to field.
			if ((computedHoldTimer < holdOffTimerActual) && (holdOffTimer == 0)) {
				// Example: recovery 20, holdoff 0 and actual 50 give a computed 30, so holdoff
				// becomes 20 and is stored. The method later returns 20 + 20 + 10 = 50, which
				// matches the actual value.
				holdOffTimer = holdOffTimerActual - computedHoldTimer;
				XField fld = getFieldInWindow("scSiteTrnkgHoldoffTime", parentWindow);
				Object args[] = {Integer.toString(holdOffTimer),new Boolean(false)};
				// If the parent window lacks this field, fld is null and the resulting exception
				// returns the default array.
				fld.Set_Value(args);
			}
			
			//get holdoff time actual handle
			afField = getFieldInWindow("scSiteTrnkgHoldoffTimeActual",parentWindow);
			
			if(holdOffTimer == 0) {
				obj[0]= new Boolean(false);
				obj[1]=Integer.toString(holdOffTimer);
				obj[2]= new Integer(0);				
			} else {
				holdOffTimer = holdOffTimer+siteRecoveryTimer+10;
				obj[0]= new Boolean(false);
				obj[1]=Integer.toString(holdOffTimer);
				obj[2]= new Integer(0);
			}
    	} catch (Exception e) {
    		Audit.audit(1001, FILE, "Error in computing dependency for field: "+
    					"scSiteTrnkgHoldoffTimeActual"+" value");
    	}
		return obj;
	}
	
	/**
	 * Matches names case-sensitively, unlike the case-insensitive search above, and returns null
	 * when nothing matches.
	 */
	private XField getFieldInWindow (String fieldName,Object parentWindow) {
		XField dField = null;
		XField field = null;
		for (Enumeration cnu = ((XWindow)parentWindow).getFieldsInWindow(); cnu.hasMoreElements(); ) {
			dField = (XField) cnu.nextElement();
			if (dField.get_field_name().equals(fieldName)) {
				field = dField;
				break;
			}
		}
		
		return field;
	}

}
