/*
 * Drives the channel form view through Swing. The test opens the view through ChannelFormViewMaker
 * on the ssc_channel window and picks the visible internal frame titled "Channel Configuration",
 * then reads and types into text fields that it finds by their labels. Every component access runs
 * inside SwingUtilities.invokeAndWait, so it happens on the event thread and the test waits for it
 * to finish. The test checks that choosing a channel in the combo shows that row's frequencies. It
 * also checks that Apply stores an accepted value, and that a refused value leaves the stored
 * value alone while its message goes to standard error.
 */
package css.metadata.ssc.validation;

import static css.metadata.ssc.validation.SiteFixture.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import css.metadata.ssc.example.SiteExample;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pnm.util.EngineUtilities;

public class ChannelFormViewTest
{
	/**
	 * Assigned inside the first invokeAndWait task. If no visible frame has the title, it stays
	 * null and every later lookup throws.
	 */
	private JInternalFrame m_frame;

	private Component labelled(String text)
	{
		// Takes the first JLabel, searching depth first, whose text matches exactly, and returns
		// the component it labels.
		return ((JLabel) SiteFixture.find(m_frame, c -> c instanceof JLabel && ((JLabel) c).getText().equals(text))).getLabelFor();
	}

	private String text(String label) throws Exception
	{
		// A one-element array lets the lambda hand back its result. invokeAndWait returns only
		// after the lambda has run, so text[0] is filled by then.
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> text[0] = ((JTextField) labelled(label)).getText());
		return text[0];
	}

	private void apply(String label, String text) throws Exception
	{
		// The text is set and Apply is clicked in one event-thread task, so the click always sees
		// the new text.
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) labelled(label)).setText(text);
			((JButton) SiteFixture.find(m_frame, c -> c instanceof JButton && ((JButton) c).getText().equals("Apply"))).doClick();
		});
	}

	@Test
	public void formViewShowsAndEditsAChannel() throws Exception
	{
		SiteFixture.load();
		SwingUtilities.invokeAndWait(() -> {
			new ChannelFormViewMaker().configButtonPressed(SiteExample.window("ssc_channel"));
			// The frame is searched for right after configButtonPressed, in the same task. If
			// several frames match, the last one wins.
			for (JInternalFrame frame : EngineUtilities.getMainApplicationWindow().getDesktop().getAllFrames())
				if (frame.getTitle().equals("Channel Configuration") && frame.isVisible())
					m_frame = frame;
		});
		try
		{
			assertEquals("851012500", text("scChlRFTxChlFreq"));
			assertEquals("WXY123", text("channel_bsi_callsign"));

			// Index 1 is the second channel, and its edits land in row "2" of ssc_channel.
			SwingUtilities.invokeAndWait(() -> ((JComboBox) labelled("Channel")).setSelectedIndex(1));
			assertEquals("851025000", text("scChlRFTxChlFreq"));
			assertEquals("806025000", text("scChlRFRxChlFreq"));

			apply("scChlRFTxChlFreq", "851018750");
			assertEquals("851018750", value("ssc_channel", "2", "scChlRFTxChlFreq"));

			String errors = SiteFixture.errorsOf(() -> {
				apply("scChlRFTxChlFreq", "851013000");
				return null;
			});
			// 851013000 is refused because it leaves a remainder of 3000 by 5000 and is not a
			// whole multiple of 6250. 851018750 is accepted because it is 136163 × 6250.
			assertTrue(errors, errors.contains("Divisible By 6.25 Or 5 kHz"));
			assertEquals("851018750", value("ssc_channel", "2", "scChlRFTxChlFreq"));

			errors = SiteFixture.errorsOf(() -> {
				apply("channel_bsi_callsign", "wxy");
				return null;
			});
			assertTrue(errors, errors.contains("Upper Case"));
			assertEquals("", value("ssc_channel", "2", "channel_bsi_callsign"));
		}
		finally
		{
			// Disposed in finally so a failing assertion does not leave the frame on the shared
			// desktop.
			SwingUtilities.invokeAndWait(() -> m_frame.dispose());
		}
	}
}
