package css.metadata.common.validation;

/**
 * A form text field holding text of at most maxLength characters, upper case only when its
 * property is FieldProperty.UPPERCASE.
 */
public class StringField
{
	private final int m_maxLength;
	private final int m_property;

	public StringField(int maxLength, int property)
	{
		m_maxLength = maxLength;
		m_property = property;
	}

	/**
	 * @param text		the text typed in the field
	 * @return String	the message for text the field refuses, or null when it is accepted
	 */
	public String check(String text)
	{
		// Length counts UTF-16 chars, so with maxLength 8 a 9-char text is refused.
		if (text.length() > m_maxLength)
			return "Invalid Value. Please Enter At Most " + m_maxLength + " Characters";
		// Characters without case pass, so "AB1-" is accepted and "Ab" refused. toUpperCase uses
		// the default locale.
		if (m_property == FieldProperty.UPPERCASE && !text.equals(text.toUpperCase()))
			return "Invalid Value. Please Enter Upper Case Characters";
		return null;
	}
}
