package css.metadata.common.validation;

import javax.swing.JInternalFrame;

import pnm.config.configwindow.XWindow;
import pnm.config.misc.AbstractConfigButtonAppln;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Base of the form views: when the engine presses the button with the window as argument, the
 * subclass's initialize() fills in the form, which is then shown in the main window.
 */
public abstract class FormViewMaker extends AbstractConfigButtonAppln
{
	private static final String FILE = "FormViewMaker";

	protected XWindow m_xwindow = null;
	protected JInternalFrame m_window = null;
	protected FormViewGui m_gui = null;
	protected String m_title = null;

	public void configButtonPressed(Object args)
	{
		Audit.audit(1009, FILE, "Enter configButtonPressed(): args = " + args);
		// The argument must be an XWindow; anything else throws ClassCastException.
		m_xwindow = (XWindow) args;
		// The frame is resizable, closable, maximizable and iconifiable. Each press builds a new
		// frame and form.
		m_window = new JInternalFrame("", true, true, true, true);
		m_gui = new FormViewGui();
		m_title = "";
		// This runs before the frame is added, so the title, size and form are set before it is
		// shown.
		initialize();
		EngineUtilities.getMainApplicationWindow().getDesktop().add(m_window);
		// Showing an internal frame also selects it.
		m_window.setVisible(true);
		Audit.audit(1010, FILE, "Exit configButtonPressed()");
	}

	/**
	 * Sets the title and size of m_window and builds m_gui on it.
	 */
	public abstract void initialize();
}
