package css.metadata.ssc.validation;

import css.metadata.ssc.example.SiteExample;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import pnm.config.configwindow.XField;

/**
 * The sample site of example/ loaded as the engine loads it, and the person in front of it.
 */
class SiteFixture
{
	/**
	 * Loads the sample site and runs ReadValidator on it, as after every read.
	 */
	static void load() throws Exception
	{
		SiteExample.load("example/site.cfg");
	}

	/**
	 * @param row	the row number, or - for a field outside the table
	 */
	static XField field(String window, String row, String name)
	{
		return SiteExample.find(window, row, name);
	}

	static void set(String window, String row, String name, String value)
	{
		// Only the field itself is set and no field validator runs, so a test can place values the
		// screen would refuse, such as 851009375.
		field(window, row, name).Set_Value(new Object[] {value, Boolean.FALSE});
	}

	static String value(String window, String row, String name)
	{
		return field(window, row, name).get_current_value();
	}

	/**
	 * @return what the job printed to standard error, where the engine's dialogs go
	 */
	static String errorsOf(Callable job) throws Exception
	{
		// System.err is shared by the whole process, so output from any thread during the job is
		// captured. The stream is restored even when the job throws.
		PrintStream original = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try
		{
			// The job's result is dropped, so callers carry results out through arrays.
			job.call();
		}
		finally
		{
			System.setErr(original);
		}
		return captured.toString();
	}

	/**
	 * What the channel mapping error dialog showed, and the job's result.
	 */
	static class MappingDialog
	{
		boolean result;
		boolean shown;
		boolean continueShown;
		final List<String> failures = new ArrayList<String>();	// "channel: description"
	}

	/**
	 * Runs the job on this thread while another thread waits for the mapping error dialog, reads
	 * its rows, then presses Continue Saving when asked and shown, else closes the dialog.
	 */
	static MappingDialog answerMappingDialog(boolean pressContinue, Callable<Boolean> job) throws Exception
	{
		MappingDialog answer = new MappingDialog();
		AtomicBoolean jobEnded = new AtomicBoolean(false);
		Thread person = new Thread(() -> {
			try
			{
				JDialog dialog = null;
				// The job blocks while the dialog is up, so it cannot end before the dialog is seen.
				while (dialog == null && !jobEnded.get())
				{
					// Polls every 50 ms. The loop stops once the dialog is seen or the job has
					// ended.
					Thread.sleep(50);
					for (java.awt.Window window : java.awt.Window.getWindows())
						if (window instanceof JDialog && window.isShowing()
							&& ((JDialog) window).getTitle().equals("Channel Mapping Validation Error"))
							dialog = (JDialog) window;
				}
				// When the job ended without a dialog, the answer stays all false with no
				// failures.
				if (dialog == null)
					return;
				JDialog shown = dialog;
				// Reading the table and pressing the button run on the event thread, as Swing
				// requires.
				SwingUtilities.invokeAndWait(() -> {
					answer.shown = true;
					JTable table = (JTable) find(shown, c -> c instanceof JTable);
					for (int r = 0; r < table.getRowCount(); r++)
						answer.failures.add(table.getValueAt(r, 0) + ": " + table.getValueAt(r, 1));
					// A null button means the dialog offers no Continue Saving, as on a write.
					JButton button = (JButton) find(shown, c -> c instanceof JButton && ((JButton) c).getText().equals("Continue Saving"));
					answer.continueShown = button != null;
					// Closing sends WINDOW_CLOSING, so the dialog's own close handling runs.
					if (pressContinue && button != null)
						button.doClick();
					else
						shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING));
				});
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		person.start();
		try
		{
			answer.result = job.call().booleanValue();
		}
		finally
		{
			// Setting jobEnded before the join lets the waiter leave its loop when no dialog came.
			// The join also makes its writes to answer visible here before answer is returned.
			jobEnded.set(true);
			person.join();
		}
		return answer;
	}

	/**
	 * @return the first component inside the container that matches, or null
	 */
	static Component find(Container container, Predicate<Component> matches)
	{
		// The search is depth-first and tests each child before its descendants, so the first
		// match in component order wins.
		for (Component child : container.getComponents())
		{
			if (matches.test(child))
				return child;
			if (child instanceof Container)
			{
				Component found = find((Container) child, matches);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
