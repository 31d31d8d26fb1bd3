// Stand-in for the configuration engine's class (the engine cannot be had): a plain holder.
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A named window holding its fields, table fields included.
 */
public class XWindow extends Window
{
	private final String m_name;
	private final Vector m_fields = new Vector();
	private int m_populating = 0;

	public XWindow(String name)
	{
		m_name = name;
	}

	public String get_window_name()
	{
		return m_name;
	}

	public void addField(XField field)
	{
		m_fields.add(field);
	}

	/**
	 * @return all fields of the window, table fields included
	 */
	public Enumeration getFieldsInWindow()
	{
		return m_fields.elements();
	}

	/**
	 * @return the fields that belong to a table row
	 */
	public Enumeration getTableFieldsInWindow()
	{
		Vector tableFields = new Vector();
		for (Enumeration e = m_fields.elements(); e.hasMoreElements();)
		{
			XField field = (XField) e.nextElement();
			if (field.get_row_id() != null)
				tableFields.add(field);
		}
		return tableFields.elements();
	}

	/**
	 * @return 1 while the window is still being filled, else 0
	 */
	public int get_populating_window()
	{
		return m_populating;
	}

	public void set_populating_window(int populating)
	{
		m_populating = populating;
	}
}
