// Stand-in for the configuration engine's class (the engine cannot be had): a plain holder.
package pnm.util;

public class PnmEvent
{
	private final String m_name;
	private final Object m_data;

	public PnmEvent(String name, Object data)
	{
		m_name = name;
		m_data = data;
	}

	public String getName()
	{
		return m_name;
	}

	public Object getData()
	{
		return m_data;
	}
}
