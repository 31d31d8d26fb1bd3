// Stand-in for the configuration engine's class (the engine cannot be had): a plain holder.
package pnm.config.configwindow;

/**
 * A field of a window: a name, a group, the row ID of its table row (null outside a table),
 * its current value and its state.
 */
public class XField
{
	private static int s_nextId = 1;

	private final String m_name;
	private final String m_group;
	private final Object m_rowId;
	private final int m_id;
	private String m_value = "";
	private int m_state = 0;
	private boolean m_disabledByDependency = false;

	public XField(String name, String group, Object rowId)
	{
		m_name = name;
		m_group = group;
		m_rowId = rowId;
		synchronized (XField.class)
		{
			m_id = s_nextId++;
		}
	}

	public String get_field_name()
	{
		return m_name;
	}

	public String get_group_name()
	{
		return m_group;
	}

	public Object get_row_id()
	{
		return m_rowId;
	}

	public int get_field_id()
	{
		return m_id;
	}

	public String get_current_value()
	{
		return m_value;
	}

	/**
	 * @param args {String value, Boolean}
	 */
	public void Set_Value(Object[] args)
	{
		m_value = (String) args[0];
	}

	public int get_field_state()
	{
		return m_state;
	}

	public void set_field_state(int state)
	{
		m_state = state;
	}

	public boolean isDisabledByDependency()
	{
		return m_disabledByDependency;
	}

	public void setDisabledByDependency(boolean disabled)
	{
		m_disabledByDependency = disabled;
	}
}
