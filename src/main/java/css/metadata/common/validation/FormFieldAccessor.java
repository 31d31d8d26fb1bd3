package css.metadata.common.validation;

import pnm.config.configwindow.XField;

/**
 * Gives a form the fields of a table, by row number and column index.
 */
public interface FormFieldAccessor
{
	/**
	 * @return XField	the field of that row and column, or null
	 */
	public XField getField(int row, int column);
}
