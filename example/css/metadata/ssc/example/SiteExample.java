package css.metadata.ssc.example;

import css.metadata.ssc.validation.ReadValidator;
import css.metadata.ssc.validation.WriteValidator;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.AbstractConfigButtonAppln;
import pnm.util.EngineUtilities;

/**
 * Does the configuration engine's part for this metadata, and no more: builds the windows from
 * the schema, applies a configuration file of lines "WINDOW ROW FIELD VALUE" (ROW - for a field
 * outside a table), runs ReadValidator as the engine does after every read, then the command
 * given, and prints every field in the same line format.
 */
public class SiteExample
{
	private static final String USAGE = "usage: SiteExample read FILE | write FILE | save FILE"
									  + " | field FILE CLASS WINDOW ROW FIELD VALUE | compute FILE CLASS WINDOW | button FILE CLASS WINDOW";
	private static final Hashtable s_defaults = new Hashtable();	// Hashtable<XField, default value>
	/**
	 * This must stay below s_defaults: build() fills s_defaults through addField, and static
	 * fields are initialised in textual order, so declaring s_defaults later would leave it null
	 * here.
	 */
	private static final Vector s_windows = build();				// XWindow, in schema order

	public static void main(String[] args) throws Exception
	{
		// Only the two arguments every command shares are checked. The field, compute and button
		// commands read further arguments and throw ArrayIndexOutOfBoundsException when those are
		// missing.
		if (args.length < 2)
		{
			System.err.println(USAGE);
			System.exit(2);
		}
		String command = args[0];
		load(args[1]);
		Object result = null;
		if (command.equals("write") || command.equals("save"))
			result = Boolean.valueOf(new WriteValidator().validate(new Object[] {
				command.equals("write") ? "write configuration to device" : "save configuration to file"}));
		else if (command.equals("field"))
		{
			// The typed value is set first, then the field's validator runs on it.
			XField field = find(args[3], args[4], args[5]);
			field.Set_Value(new Object[] {args[6], Boolean.FALSE});
			result = Arrays.asList(((FieldValidatorIfc) create(args[2])).validate(window(args[3]), field, args[6]));
		}
		else if (command.equals("compute"))
			result = Arrays.asList(((ComputationIfc) create(args[2])).compute(new Vector(), window(args[3])));
		else if (command.equals("button"))
		{
			AbstractConfigButtonAppln appln = (AbstractConfigButtonAppln) create(args[2]);
			XWindow window = window(args[3]);
			// Swing components are touched on the event dispatch thread. The main window is shown
			// first so that the button can add its frame to that window's desktop.
			SwingUtilities.invokeAndWait(() -> {
				EngineUtilities.getMainApplicationWindow().setVisible(true);
				appln.configButtonPressed(window);
			});
		}
		else if (!command.equals("read"))
			throw new IllegalArgumentException(USAGE);

		if (result != null)
			System.out.println("# result: " + result);
		// This prints after the command, so the listing shows the values left by the validators
		// and mappers it ran.
		print(System.out);
		// The example ends here unless a window of the engine's is open.
		for (java.awt.Window window : java.awt.Window.getWindows())
			if (window.isShowing())
				return;
		// This is reached only when no window is showing. Otherwise main returns, and the open
		// windows keep the process running.
		System.exit(0);
	}

	/**
	 * Sets every field to its default, applies the configuration file and runs ReadValidator.
	 */
	public static void load(String file) throws IOException
	{
		// Every window is marked 1 while defaults and file values are set. They are set back to 0
		// before ReadValidator runs.
		for (int i = 0; i < s_windows.size(); i++)
			((XWindow) s_windows.get(i)).set_populating_window(1);
		// Defaults are applied first, so a field the file does not name returns to its schema
		// default instead of keeping a value from an earlier load.
		for (Enumeration e = s_defaults.keys(); e.hasMoreElements();)
		{
			XField field = (XField) e.nextElement();
			field.Set_Value(new Object[] {s_defaults.get(field), Boolean.FALSE});
		}
		// A later line for the same field overrides an earlier one. An unknown window, row or
		// field throws before the windows are set back to 0.
		for (String[] line : readLines(new FileInputStream(file)))
			find(line[0], line[1], line[2]).Set_Value(new Object[] {line[3], Boolean.FALSE});
		for (int i = 0; i < s_windows.size(); i++)
			((XWindow) s_windows.get(i)).set_populating_window(0);
		new ReadValidator().validate(new Object[] {file});
	}

	public static XWindow window(String name)
	{
		for (int i = 0; i < s_windows.size(); i++)
			if (((XWindow) s_windows.get(i)).get_window_name().equals(name))
				return (XWindow) s_windows.get(i);
		throw new IllegalArgumentException("no window " + name);
	}

	/**
	 * @param row	the row number, or - for a field outside the table
	 */
	public static XField find(String windowName, String row, String fieldName)
	{
		// A row that is neither "-" nor a number throws NumberFormatException. Rows are compared
		// as Integer, which is how build() creates them.
		Object rowId = row.equals("-") ? null : Integer.valueOf(row);
		for (Enumeration e = window(windowName).getFieldsInWindow(); e.hasMoreElements();)
		{
			XField field = (XField) e.nextElement();
			if (field.get_field_name().equals(fieldName) && (rowId == null ? field.get_row_id() == null : rowId.equals(field.get_row_id())))
				return field;
		}
		throw new IllegalArgumentException("no field " + windowName + " " + row + " " + fieldName);
	}

	public static void print(PrintStream out)
	{
		for (int i = 0; i < s_windows.size(); i++)
		{
			XWindow window = (XWindow) s_windows.get(i);
			for (Enumeration e = window.getFieldsInWindow(); e.hasMoreElements();)
			{
				XField field = (XField) e.nextElement();
				Object rowId = field.get_row_id();
				out.println(window.get_window_name() + " " + (rowId == null ? "-" : rowId) + " " + field.get_field_name() + " " + field.get_current_value());
			}
		}
	}

	/**
	 * The class needs a no-argument constructor.
	 */
	private static Object create(String className) throws Exception
	{
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

	/**
	 * Builds the windows of the schema: the fields outside a table first, then the table row by row.
	 */
	private static Vector build()
	{
		// The LinkedHashMap keeps windows in the order they first appear in the schema.
		Map windows = new LinkedHashMap();	// window name -> XWindow
		Map rowCounts = new Hashtable();	// window name -> row count of its table
		Map columns = new Hashtable();		// window name -> Vector of String[] {field, default}
		try
		{
			for (String[] line : readLines(SiteExample.class.getResourceAsStream("/ssc_schema.txt")))
			{
				XWindow window = (XWindow) windows.get(line[0]);
				if (window == null)
				{
					window = new XWindow(line[0]);
					windows.put(line[0], window);
					columns.put(line[0], new Vector());
				}
				if (line[1].equals("-"))
					addField(window, new XField(line[2], "", null), line[3]);
				else
				{
					// Each table line adds one column; the row count of the window's last table
					// line is the one used. For example, "ssc_channel 3 channel_channel_id 0" and
					// "ssc_channel 3 chlSubband 1" give 3 rows of 2 fields.
					rowCounts.put(line[0], Integer.valueOf(line[1]));
					((Vector) columns.get(line[0])).add(new String[] {line[2], line[3]});
				}
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot read the schema", e);
		}
		// Tables are added after every field outside a table, so each window lists its own
		// non-table fields first.
		for (Object name : rowCounts.keySet())
		{
			Vector tableColumns = (Vector) columns.get(name);
			for (int row = 1; row <= ((Integer) rowCounts.get(name)).intValue(); row++)
				for (int c = 0; c < tableColumns.size(); c++)
				{
					String[] column = (String[]) tableColumns.get(c);
					// The first column always defaults to the row number and ignores the schema
					// default, so row 2 gets "2".
					addField((XWindow) windows.get(name), new XField(column[0], "", Integer.valueOf(row)), c == 0 ? String.valueOf(row) : column[1]);
				}
		}
		return new Vector(windows.values());
	}

	private static void addField(XWindow window, XField field, String defaultValue)
	{
		window.addField(field);
		s_defaults.put(field, defaultValue);
	}

	/**
	 * @return the lines that are not blank or comments, each split into four parts, the last
	 * 			the rest of the line (empty when the line has only three)
	 */
	private static Vector<String[]> readLines(InputStream stream) throws IOException
	{
		Vector<String[]> lines = new Vector<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)))
		{
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				// Only a "#" in the first column marks a comment; an indented "#" line is read as
				// data.
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				// The limit of 4 keeps spaces in the value: "w - name a b" gives the value "a b".
				// Parts are split on single spaces, so two spaces in a row give an empty part. A
				// line with fewer than three parts leaves null in the missing parts.
				String[] parts = Arrays.copyOf(line.split(" ", 4), 4);
				if (parts[3] == null)
					parts[3] = "";
				lines.add(parts);
			}
		}
		return lines;
	}
}
