/*
 * Checks an IP address field by scanning every field in the owning window for entries with the
 * same field and group name as the edited one. Each non-null value goes through
 * IpAddressValidater, and a two-element array is returned holding a validity flag and an error
 * message.
 */
package css.metadata.ssc.validation;

import css.core.util.CssErrorCodes;
import css.core.util.IpAddressValidater;

import java.util.Enumeration;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;

public class FormatIpAddress implements FieldValidatorIfc,
                                        Constants,
                                        CssErrorCodes
{

    /**
     * Validate a field.
     */
    public Object[] validate(Object obj, Object field, String configSpec)
    {
        // Slot 0 holds the validity flag and slot 1 the message; they stay TRUE and null unless a
        // matching value is out of range.
        Object[] rVal     = new Object[2];
        String   errMsg   = null;
        Boolean  errState = Boolean.TRUE;

        XWindow   window          = (XWindow)obj;
        Enumeration  fields       = window.getFieldsInWindow();
        String       currentField = ((XField)field).get_field_name();
        String       groupName  = ((XField)field).get_group_name();

        while(fields.hasMoreElements())
        {
            XField tmp = (XField)fields.nextElement();
            // Name and group both match ignoring case, and once one match sets the error, later
            // matches cannot clear it.
            if(tmp.get_field_name().equalsIgnoreCase(currentField) && 
               tmp.get_group_name().equalsIgnoreCase(groupName))
            {
                String val = tmp.get_current_value();
                if(val != null)
                {
                    int ipAddrState = IpAddressValidater.validate(val);

                    // Only the out of range result is reported. Any other validator result, and
                    // a null value, leave the field valid.
                    switch (ipAddrState)
                    {
                        // IP address out of range
                        case IP_ADDRESS_OUT_OF_RANGE:
                        {
                            errState = Boolean.FALSE;
                            errMsg   = "IP Address Is Out Of Range";
                        }
                        break;
                    }
                }
            }
        }
        rVal[0] = errState;
        rVal[1] = errMsg;
        return rVal;
    }
}
