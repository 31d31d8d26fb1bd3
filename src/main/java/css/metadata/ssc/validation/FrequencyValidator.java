/*
 * Checks a frequency typed into a configuration field and returns a two-element array: a Boolean
 * verdict and an error message, which is null when the value passes. The text is converted to an
 * integer and first checked for channel step, where 6250 matches the 6.25 kHz in the messages.
 * Only if the step is valid is it checked against the VHF, UHF, 700 MHz and 800 MHz limits
 * declared below. The field name picks which 700 and 800 MHz sub-ranges apply, and the
 * ssc_other_band_trunking window also shows a warning.
 */
package css.metadata.ssc.validation;

import css.core.util.CssConstants;
import css.metadata.common.validation.ValidationUtilities;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * Class Name: FrequencyValidator
 * File Name: FrequencyValidator.java
 * @see ValidationUtilities
 */

public class FrequencyValidator implements FieldValidatorIfc, Constants, CssConstants{
	
	private static final String FILE = "FrequencyValidator";
	
	public static final int MIN_VHF_RANGE = 132000000;
	public static final int MAX_VHF_RANGE = 174000000;
	public static final int MIN_UHF_RANGE = 350000000;
	public static final int MAX_UHF_RANGE = 524000000;
	public static final int MIN_800_TX_RANGE = 851006250;
	public static final int MAX_800_TX_RANGE = 869993750;
	public static final int MIN_800_RX_RANGE = 806006250;
	public static final int MAX_800_RX_RANGE = 824993750;
	public static final int MIN_700_TX_RANGE = 762006250;
	public static final int MAX_700_TX_RANGE = 775993750;
	public static final int MIN_700_RX_RANGE = 792006250;
	public static final int MAX_700_RX_RANGE = 805993750;
	
	/**
	 * Validates the SSC frequencies input
	 * @param window Current Window
	 * @param xField Current Field
	 * @param fieldValue current values of the field
	 * @return result
	 * @see Object
	 */
	@Override
	public Object[] validate(Object window, Object xField,String fieldValue)
	{
		Audit.audit(1009, FILE,"Enter validate(): field = "+ xField + " , fieldValue = "+fieldValue);
		
		Object result[] =  new Object[2];
		String errorMessage = null;
		Boolean validationResult =new Boolean(true);
		// Both casts sit outside the try block, so a window or field of another type throws
		// instead of returning a verdict.
		String fieldName = ((XField) xField).get_field_name();
		String windowName = ((XWindow) window).get_window_name();
		
		// The warning is shown before parsing, so it appears even for input that later fails
		// validation.
		if (windowName.equalsIgnoreCase("ssc_other_band_trunking"))
			DisplayObtWarning.displayWarning();
			
        int frequency;
 		try
 		{
 			frequency = ValidationUtilities.frequencyToInt(fieldValue);
			// Values at or below the VHF top, including those under VHF, also accept 2.5 kHz
			// steps, while higher values accept 5 kHz instead; for example 150002500 passes, but
			// 450002500 leaves 2500 against both 6250 and 5000 and fails.
			if (frequency <= MAX_VHF_RANGE) {
				if (((frequency % 6250) != 0) && ((frequency % 2500) != 0)) {
	        		validationResult = Boolean.FALSE;
	        		errorMessage = "Invalid Value. Please Enter A Value That Is Divisible By 6.25 Or 2.5 kHz";
				}
			} else {
				if (((frequency % 6250) != 0) && ((frequency % 5000) != 0)) {
	        		validationResult = Boolean.FALSE;
	        		errorMessage = "Invalid Value. Please Enter A Value That Is Divisible By 6.25 Or 5 kHz";
				}
			}
			// Band limits are checked only after the step check passes, so a step error message is
			// never replaced by a range message.
			if (validationResult){
				int min800Range = MIN_800_RX_RANGE;
				int max800Range = MAX_800_RX_RANGE;
				int min700Range = MIN_700_RX_RANGE;
				int max700Range = MAX_700_RX_RANGE;
				if (fieldName.indexOf("Tx") >= 0) {
					min800Range = MIN_800_TX_RANGE;
					max800Range = MAX_800_TX_RANGE;
					min700Range = MIN_700_TX_RANGE;
					max700Range = MAX_700_TX_RANGE;
				}
				// Names without "Base" accept only the 700 and 800 MHz sub-ranges chosen by the
				// "Tx" test, which is case-sensitive, so 770000000 passes in a field named with
				// "Tx" and fails in others. Names containing "Base" accept both transmit and
				// receive ranges of both bands.
				if (fieldName.indexOf("Base") < 0) {
		        	if ((frequency < MIN_VHF_RANGE) || ((frequency > MAX_VHF_RANGE) && (frequency < MIN_UHF_RANGE)) ||
		        		    ((frequency > MAX_UHF_RANGE) && (frequency < min700Range)) || ((frequency > max700Range) && (frequency < min800Range)) ||
		        		    (frequency > max800Range)) {
		        		validationResult = Boolean.FALSE;
		        		errorMessage = "Invalid Value. Please Enter A Value That Is Within\nValid Ranges For Either The VHF, UHF, 700MHz OR 800MHz Bands";
		        	}
				} else {
		        	if ((frequency < MIN_VHF_RANGE) || ((frequency > MAX_VHF_RANGE) && (frequency < MIN_UHF_RANGE)) ||
		        		    ((frequency > MAX_UHF_RANGE) && (frequency < MIN_700_TX_RANGE)) || ((frequency > MAX_700_TX_RANGE) && (frequency < MIN_700_RX_RANGE)) ||
		        		    ((frequency > MAX_700_RX_RANGE) && (frequency < MIN_800_RX_RANGE)) || ((frequency > MAX_800_RX_RANGE) && (frequency < MIN_800_TX_RANGE)) ||
		        		    (frequency > MAX_800_TX_RANGE)) {
		        		validationResult = Boolean.FALSE;
		        		errorMessage = "Invalid Value. Please Enter A Value That Is Within\nValid Ranges For Either The VHF, UHF, 700MHz OR 800MHz Bands";
		        	}
				}
			}
         }
 	     catch(Exception e)
	     {
	     	// Any exception in the try block, not only a parse failure, produces the numeric-entry
	     	// message.
	     	Audit.audit(1002, FILE,"NumberFormatException while validating "+fieldName);
	     	validationResult = Boolean.FALSE;
	     	errorMessage = "Invalid Value. Please Enter A Numeric Floating Point Value";
	     	
	     }
		
	    result[0] = validationResult;
				
		result[1] = errorMessage;
		
		Audit.audit(1010, FILE,"Exit validate(): result = "+ result);
		return result;
	}

}
