package css.metadata.ssc.validation;

import css.core.util.CssConstants;
import css.metadata.common.validation.FormFieldAccessor;

import pnm.config.configwindow.XField;

/**
 * Gives the channel form view the channel table's fields: the row is the channel number and the
 * column an index of TableDataStructure's channel array.
 */
public class ChannelFieldAccessor implements FormFieldAccessor, CssConstants
{
	public XField getField(int row, int column)
	{
		// The form row is passed unchanged as the channel number, so row 1 is channel 1. Null
		// means TableDataStructure has no such field.
		return TableDataStructure.getChannelField(row, column);
	}
}
