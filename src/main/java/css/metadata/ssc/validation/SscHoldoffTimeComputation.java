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
 * Class Name: SscHoldoffTimeComputation
 * File Name: SscHoldoffTimeComputation.java
 * 
 * This class will calculate the new value for Holdoff time
 * from the trunked recovery timer and the holdoff timer.
 *
 */
public class SscHoldoffTimeComputation implements     ComputationIfc,CssConstants{
    private static final String FILE = "SscHoldoffTimeComputation";
    
    public SscHoldoffTimeComputation() {
	}
	
    /**
     * Returns {Boolean false, displayed value, Integer 0}. On any parse failure, the default value
     * "0" is returned.
     */
    public Object[] compute(Vector dependantFieldNameAndValues,  Object parentWindow) {
    	Object[] obj = {new Boolean(false),"0",new Integer(0)};
		XWindow siteWnd = null;
		String fieldName;
		XField afField = null;
		int siteRecoveryTimer = 0;
		int holdOffTimer = 0;

		try {
			//get window handle; without a match the last window is used
			for (Enumeration enu = Window.getInstances(); enu.hasMoreElements(); ) {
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
					// A value that is empty or not an integer throws, which aborts the computation
					// with the default result.
					siteRecoveryTimer = Integer.parseInt(afField.get_current_value());
				} else if (fieldName.equalsIgnoreCase("scSiteTrnkgHoldoffTime")) {
					holdOffTimer = Integer.parseInt(afField.get_current_value());
				} else if (fieldName.equalsIgnoreCase("scSiteTrnkgHoldoffTimeActual")) {
					// parsed only so that a non-numeric value ends the computation
					Integer.parseInt(afField.get_current_value());
				}
			}
			
			//get holdoff time actual handle
			afField = getFieldInWindow("scSiteTrnkgHoldoffTimeActual",parentWindow);
			
			// A zero holdoff timer gives 0 rather than the sum, so an unset timer does not show
			// the 10-unit offset.
			if(holdOffTimer == 0) {
				obj[0]= new Boolean(false);
				obj[1]=Integer.toString(holdOffTimer);
				obj[2]= new Integer(0);				
			} else {
				// Actual holdoff is the timer plus the recovery timer plus 10. For example, 20 +
				// 30 + 10 = 60.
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
