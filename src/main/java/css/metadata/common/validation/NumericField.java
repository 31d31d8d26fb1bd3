package css.metadata.common.validation;

/**
 * A form text field holding a number from min to max.
 */
public class NumericField extends StringField
{
	private final double m_min;
	private final double m_max;

	public NumericField(double min, double max)
	{
		// check is overridden below, so only the range applies.
		super(Integer.MAX_VALUE, FieldProperty.NONE);
		m_min = min;
		m_max = max;
	}

	public String check(String text)
	{
		// The bounds print as doubles, so a range of 1 to 16 reads "1.0 To 16.0".
		String message = "Invalid Value. Please Enter A Number From " + m_min + " To " + m_max;
		try
		{
			// parseDouble ignores surrounding spaces and takes exponents, so " 1e2 " is 100.
			double value = Double.parseDouble(text);
			// NaN fails both comparisons and is refused too.
			if (value >= m_min && value <= m_max)
				message = null;
		}
		catch (NumberFormatException e)
		{
		}
		return message;
	}
}
