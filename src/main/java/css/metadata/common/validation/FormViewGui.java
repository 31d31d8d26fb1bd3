package css.metadata.common.validation;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * A form that shows one row of a table at a time. Fields are laid out in the order they are
 * added, those without a group first and each group in a titled panel, each labelled by its
 * field's name. A selector of the row loads that row's values; Apply writes the accepted values
 * back to the row's fields.
 */
public class FormViewGui
{
	private static final String FILE = "FormViewGui";

	/**
	 * Layout and loading follow this order. m_column is the column index given to the accessor.
	 */
	private final Vector m_entries = new Vector();	// FormEntry, in the order added
	private XWindow m_xwindow = null;
	private FormFieldAccessor m_accessor = null;
	private JComboBox m_rowSelector = null;

	/**
	 * One field of the form: a combo box with its list, or a text field with its kind and
	 * validator.
	 */
	private static class FormEntry
	{
		private String m_group;
		private int m_column;
		private String[][] m_list;
		private StringField m_kind;
		private FieldValidatorIfc m_validator;
		private JComponent m_component;
	}

	/**
	 * @param list	row 0 the labels shown, row 1 the values stored, matched by column
	 */
	public void addComboBox(String group, int column, String[][] list)
	{
		FormEntry entry = addEntry(group, column);
		entry.m_list = list;
		// list[0] and list[1] must be the same length. The index selected in list[0] picks the
		// stored value in list[1].
		entry.m_component = new JComboBox(list[0]);
	}

	/**
	 * @param kind		checks the typed text first
	 * @param validator	then checks it with the window and field, or null
	 */
	public void addTextfield(String group, int column, StringField kind, FieldValidatorIfc validator)
	{
		FormEntry entry = addEntry(group, column);
		entry.m_kind = kind;
		entry.m_validator = validator;
		entry.m_component = new JTextField(15);
	}

	private FormEntry addEntry(String group, int column)
	{
		FormEntry entry = new FormEntry();
		entry.m_group = group;
		entry.m_column = column;
		m_entries.add(entry);
		return entry;
	}

	/**
	 * Lays the form out on the frame and loads the first row.
	 *
	 * @param rowName	the label of the row selector, e.g. "Channel"
	 */
	public void buildScreen(JInternalFrame frame, XWindow xwindow, String rowName, FormFieldAccessor accessor)
	{
		Audit.audit(1009, FILE, "Enter buildScreen(): rowName = " + rowName);
		m_xwindow = xwindow;
		m_accessor = accessor;

		// one row number for each row ID of the table
		Set rowIds = new HashSet();
		// Rows are counted as distinct row IDs and then numbered 1..n whatever the IDs are. The
		// accessor must therefore accept rows 1..n.
		for (Enumeration e = xwindow.getTableFieldsInWindow(); e.hasMoreElements();)
			rowIds.add(((XField) e.nextElement()).get_row_id());
		String[] rows = new String[rowIds.size()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = String.valueOf(i + 1);
		m_rowSelector = new JComboBox(rows);
		// The listener is added after the items, so building the selector does not load a row.
		// buildScreen loads the first row itself at the end.
		m_rowSelector.addActionListener(e -> loadRow());

		JPanel form = new JPanel();
		form.setLayout(new BoxLayout(form, BoxLayout.Y_AXIS));
		JPanel ungrouped = new JPanel(new GridBagLayout());
		// The selector takes grid row 0 of the ungrouped panel, and ungrouped entries follow it.
		addRow(ungrouped, 0, rowName, m_rowSelector);
		form.add(ungrouped);

		Map groups = new LinkedHashMap();	// group name -> panel, in the order first added
		for (int i = 0; i < m_entries.size(); i++)
		{
			FormEntry entry = (FormEntry) m_entries.get(i);
			JPanel panel = ungrouped;
			if (entry.m_group != null)
			{
				panel = (JPanel) groups.get(entry.m_group);
				if (panel == null)
				{
					panel = new JPanel(new GridBagLayout());
					panel.setBorder(BorderFactory.createTitledBorder(entry.m_group));
					groups.put(entry.m_group, panel);
					// Group panels go below the ungrouped panel, in the order their groups are
					// first used.
					form.add(panel);
				}
			}
			// The label comes from row 1's field. When row 1 has no field in that column, the
			// label is empty.
			XField field = accessor.getField(1, entry.m_column);
			// Each addRow adds two components, a label and a field, so half the component count is
			// the next grid row. With only the selector present, that is 2 / 2 = 1.
			addRow(panel, panel.getComponentCount() / 2, field == null ? "" : field.get_field_name(), entry.m_component);
		}

		JButton apply = new JButton("Apply");
		apply.addActionListener(e -> applyRow());
		frame.getContentPane().add(new JScrollPane(form), BorderLayout.CENTER);
		frame.getContentPane().add(apply, BorderLayout.SOUTH);
		// This runs last because it fills the entry components created above.
		loadRow();
		Audit.audit(1010, FILE, "Exit buildScreen()");
	}

	private static void addRow(JPanel panel, int y, String labelText, JComponent component)
	{
		JLabel label = new JLabel(labelText);
		label.setLabelFor(component);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridy = y;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(2, 5, 2, 5);
		panel.add(label, constraints);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0D;
		panel.add(component, constraints);
	}

	/**
	 * Shows the values of the selected row.
	 */
	private void loadRow()
	{
		// An empty table leaves no selection (index -1), which gives row 0.
		int row = m_rowSelector.getSelectedIndex() + 1;
		Audit.audit(1009, FILE, "Enter loadRow(): row = " + row);
		for (int i = 0; i < m_entries.size(); i++)
		{
			FormEntry entry = (FormEntry) m_entries.get(i);
			XField field = m_accessor.getField(row, entry.m_column);
			String value = field == null ? "" : field.get_current_value();
			if (entry.m_list != null)
				((JComboBox) entry.m_component).setSelectedIndex(Arrays.asList(entry.m_list[1]).indexOf(value));
			else
				((JTextField) entry.m_component).setText(value);
		}
	}

	/**
	 * Writes the accepted values to the selected row's fields; a refused value is reported and
	 * its field keeps its value.
	 */
	private void applyRow()
	{
		int row = m_rowSelector.getSelectedIndex() + 1;
		Audit.audit(1009, FILE, "Enter applyRow(): row = " + row);
		for (int i = 0; i < m_entries.size(); i++)
		{
			FormEntry entry = (FormEntry) m_entries.get(i);
			XField field = m_accessor.getField(row, entry.m_column);
			if (field == null)
				continue;
			String value;
			if (entry.m_list != null)
			{
				int selected = ((JComboBox) entry.m_component).getSelectedIndex();
				// With no selection, the field keeps its value.
				if (selected < 0)
					continue;
				value = entry.m_list[1][selected];
			}
			else
			{
				value = ((JTextField) entry.m_component).getText();
				// Text entries must have a kind. The validator runs only when the kind accepts the
				// text.
				String message = entry.m_kind.check(value);
				if (message == null && entry.m_validator != null)
				{
					Object[] result = entry.m_validator.validate(m_xwindow, field, value);
					// The validator returns {accepted, message}, and only Boolean.FALSE refuses.
					if (Boolean.FALSE.equals(result[0]))
						message = (String) result[1];
				}
				if (message != null)
				{
					PnmDialog.error(EngineUtilities.getMainApplicationWindow(), field.get_field_name() + ": " + message);
					// Each refused field gets its own dialog, and the rest of the row is still
					// written.
					continue;
				}
			}
			field.Set_Value(new Object[] {value, Boolean.FALSE});
		}
		Audit.audit(1010, FILE, "Exit applyRow()");
	}
}
