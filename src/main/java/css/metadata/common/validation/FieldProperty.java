package css.metadata.common.validation;

/**
 * Properties of a StringField.
 */
public interface FieldProperty
{
	public static final int NONE = 0;
	/**
	 * StringField compares with ==, so only this exact value enforces upper case.
	 */
	public static final int UPPERCASE = 1;
}
