package css.metadata.ssc.validation;

import css.core.util.CssConstants;
import css.metadata.common.validation.ValidationUtilities;

import java.math.BigDecimal;

import pnm.config.configwindow.XField;
import pnm.util.Audit;

/**
 * Maps the Tx/Rx offset of each band plan element between the screen field, typed in MHz, and
 * the SNMP field, which the device counts in steps: 250 kHz for base frequencies from 762006250
 * to 869993750 Hz, else the element's channel spacing. The SNMP value is thus derived from three
 * screen values: offset, base frequency and channel spacing.
 */
public class TxRxOffsetMapper implements CssConstants
{
	private static final String FILE = "TxRxOffsetMapper";
	/**
	 * 250 kHz in Hz.
	 */
	static final int FIXED_OFFSET_STEP = 250000;

	/**
	 * SNMP offset = screen offset in Hz / step, a signed whole number.
	 */
	public static void mapScreenFieldToSnmpField()
	{
		Audit.audit(1009, FILE, "Enter mapScreenFieldToSnmpField()");
		for (int i = 1; i <= TableDataStructure.BAND_PLAN_TABLE_SIZE; i++)
		{
			XField[] element = TableDataStructure.getBandPlanElement(i);
			if (element == null)
				continue;
			try
			{
				int offset = ValidationUtilities.offsetToInt(element[TableDataStructure.SCR_TX_RX_OFFSET_INDEX].get_current_value());
				// Integer division truncates toward zero. At 250 kHz, -45 MHz gives -45000000 /
				// 250000 = -180. At 12.5 kHz, 30.01 MHz gives 30010000 / 12500 = 2400.8, stored as
				// 2400. A spacing of "0" divides by zero.
				String steps = String.valueOf(offset / getOffsetStep(element));
				element[TableDataStructure.SNMP_TX_RX_OFFSET_INDEX].Set_Value(new Object[] {steps, Boolean.FALSE});
			}
			catch (Exception e)
			{
				Audit.audit(1002, FILE, e.toString() + " while mapping the Tx/Rx offset of band plan element " + i + " to SNMP");
			}
		}
		Audit.audit(1010, FILE, "Exit mapScreenFieldToSnmpField()");
	}

	/**
	 * Screen offset = SNMP offset x step, in MHz.
	 */
	public static void mapSnmpFieldToScreenField()
	{
		Audit.audit(1009, FILE, "Enter mapSnmpFieldToScreenField()");
		for (int i = 1; i <= TableDataStructure.BAND_PLAN_TABLE_SIZE; i++)
		{
			XField[] element = TableDataStructure.getBandPlanElement(i);
			if (element == null)
				continue;
			try
			{
				// The product is taken as a long so that it cannot overflow an int. For example,
				// -180 x 250000 = -45000000, and 2401 x 6250 = 15006250.
				long offset = (long) Integer.parseInt(element[TableDataStructure.SNMP_TX_RX_OFFSET_INDEX].get_current_value().trim())
							  * getOffsetStep(element);
				// toPlainString avoids exponent forms such as "3E+1". -45000000 gives "-45", and
				// 15006250 gives "15.00625".
				String megahertz = BigDecimal.valueOf(offset).movePointLeft(6).stripTrailingZeros().toPlainString();
				element[TableDataStructure.SCR_TX_RX_OFFSET_INDEX].Set_Value(new Object[] {megahertz, Boolean.FALSE});
			}
			catch (Exception e)
			{
				Audit.audit(1002, FILE, e.toString() + " while mapping the Tx/Rx offset of band plan element " + i + " to the screen");
			}
		}
		Audit.audit(1010, FILE, "Exit mapSnmpFieldToScreenField()");
	}

	/**
	 * @return int	the offset step of the element in Hz, as ChannelMappingValidator.validateTxRxOffset
	 * 				counts it
	 */
	private static int getOffsetStep(XField[] element)
	{
		int baseFreq = ValidationUtilities.frequencyToInt(element[TableDataStructure.BASE_FREQ_INDEX].get_current_value());
		// Both ends are inclusive. An unparsable base frequency throws to the caller, which logs
		// it and skips the element.
		if (baseFreq >= FrequencyValidator.MIN_700_TX_RANGE && baseFreq <= FrequencyValidator.MAX_800_TX_RANGE)
			return FIXED_OFFSET_STEP;
		// The spacing is typed in kHz, so "12.5" gives a 12500 Hz step.
		return ValidationUtilities.channelSpacingToInt(element[TableDataStructure.CHAN_SPACING_INDEX].get_current_value());
	}
}
