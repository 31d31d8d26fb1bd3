// Stand-in for the configuration engine's main window (the engine cannot be had): a frame with a
// desktop for internal frames, the names of its disabled menus and action items, and a lock.
package pnm.ui;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

public class MainApplicationWindow extends JFrame
{
	private final JDesktopPane m_desktop = new JDesktopPane();
	private final Set m_disabledMenus = new HashSet();
	private final Set m_disabledActionItems = new HashSet();
	private boolean m_locked = false;

	public MainApplicationWindow()
	{
		super("Site Configuration");
		setContentPane(m_desktop);
		setSize(1000, 800);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public JDesktopPane getDesktop()
	{
		return m_desktop;
	}

	public void disableMenu(String name)
	{
		m_disabledMenus.add(name);
	}

	public void enableMenu(String name)
	{
		m_disabledMenus.remove(name);
	}

	public boolean isMenuEnabled(String name)
	{
		return !m_disabledMenus.contains(name);
	}

	public void disableActionItem(String name)
	{
		m_disabledActionItems.add(name);
	}

	public void enableActionItem(String name)
	{
		m_disabledActionItems.remove(name);
	}

	public void lockWindow()
	{
		m_locked = true;
	}

	public void unlockWindow()
	{
		m_locked = false;
	}
}
