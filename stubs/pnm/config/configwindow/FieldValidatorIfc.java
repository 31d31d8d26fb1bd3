// Stand-in for the configuration engine's interface (the engine cannot be had).
package pnm.config.configwindow;

/**
 * Checks a field's value; returns {Boolean state, String message}.
 */
public interface FieldValidatorIfc
{
	public Object[] validate(Object window, Object field, String value);
}
