package css.metadata.ssc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.Enumeration;
import java.util.Hashtable;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * Static cache of the channel and band plan (OBT) table fields of their windows, rebuilt by
 * initialize(). Each row is an XField array whose slots are fixed by the *_INDEX constants, so a
 * new column needs a constant, a larger max column count and a branch in the matching init method.
 */
public class TableDataStructure implements CssConstants, Constants
{
	private static final String FILE = "TableDataStructure";
	private static final String OBT_WINDOW = "ssc_other_band_trunking";// name in schema
	private static final String CHAN_WINDOW = "ssc_channel";		   // name in schema
	// Indexes to fields in the channel data structure array
	public static final int CHAN_NO_INDEX = 0;
	public static final int CHAN_USAGE_INDEX = 1;
	public static final int CHAN_STATE_INDEX = 2;
	public static final int DFB_CAP_INDEX = 3;
	public static final int BSI_CAP_INDEX = 4;
	public static final int BSI_CALLSIGN_INDEX = 5;
	public static final int FAILSOFT_CAP_INDEX = 6;
	public static final int CC_CAP_INDEX = 7;
	public static final int CC_PREF_INDEX = 8;
	public static final int PROTECT_CAP_INDEX = 9;
	public static final int VOICE_CAP_INDEX = 10;
	public static final int SUBBAND_INDEX = 11;
	public static final int TX_OTA_INDEX = 12;
	public static final int TX_FREQ_INDEX = 13;
	public static final int RX_FREQ_INDEX = 14;
	public static final int RX_OTA_INDEX = 15;
	public static final int BAND_ID_INDEX = 16;
	public static final int RX_BAND_ELEM_INDEX = 17;
    public static final int CHAN_ASSIGN_TYPE_INDEX = 18;
    
    // Names of channel table fields in schema
	private static final String CHAN_INDEX_FLD = "channel_channel_id";
	private static final String CHAN_USAGE = "scChannelUsage";
	private static final String CHAN_STATE = "scChannelState";
	private static final String DFB_CAP = "channel_dfb_capable";
	private static final String BSI_CAP = "channel_bsi_capable";
	public static final String BSI_CALLSIGN = "channel_bsi_callsign";
    private static final String FAILSOFT_CAP = "channel_failsoft_capable";
    private static final String CC_CAP = "channel_control_channel_capable";
	private static final String CC_PREF_LEVEL = "channel_control_channel_preference_level";
	private static final String PROTECT_CAP = "channel_protect_capable";
	private static final String VOICE_CAP = "channel_voice_capable";
	private static final String TX_FREQ = "scChlRFTxChlFreq";
	private static final String RX_FREQ = "scChlRFRxChlFreq";
	public static final String TX_OTA_CHAN_NUM = "scChlTxOTAChannelNumber";
	public static final String RX_OTA_CHAN_NUM = "scChlRxOTAChannelNumber";
	private static final String SUBBAND = "chlSubband";
	private static final String TX_BAND_ELEM = "chlBandId";
	private static final String RX_BAND_ELEM = "scChlRxBandId";
	private static final String CHAN_ASSIGN_TYPE = "scChlExplicitFlag";
    
    /**
     * Array length of each channel row; must stay one more than the highest channel index constant
     * (CHAN_ASSIGN_TYPE_INDEX = 18 gives 19), or the store in initChannelTable goes out of bounds.
     */
    private static final int CHAN_MAX_COLUMN = 19;

	// Indexes to fields in the Band Plan data structure array
	public static final int BAND_PLAN_ELEMENT_INDEX = 0;
	public static final int IDENTIFIER_ENABLE_INDEX = 1;
	public static final int BASE_FREQ_INDEX = 2;
	public static final int CHAN_SPACING_INDEX = 3;
	public static final int SCR_TX_RX_OFFSET_INDEX = 4;
	public static final int SNMP_TX_RX_OFFSET_INDEX = 5;
	public static final int RX_BANDWIDTH_INDEX = 6;
	public static final int VALID_FLAG_INDEX = 7;
    
    /**
     * Array length of each band plan row; must stay one more than VALID_FLAG_INDEX (7 gives 8).
     */
    private static final int BAND_PLAN_MAX_COLUMN = 8;

	// Names of band plan fields in schema
	private static final String BAND_PLAN_INDEX_FLD = "freqBandPlanIndex";
	private static final String IDENTIFIER_ENABLE = "freqBandPlanEntryValidFlag";
	private static final String VALID_FLAG = "hdfreqBandPlanEntryValidFlag";
	private static final String BASE_FREQ = "freqBandPlanRxBaseFreq"; 
	private static final String CHAN_SPACING = "freqBandPlanRxChlSpacing"; 
	private static final String SCR_TXRX_OFFSET = "scFreqBandPlanTxRxOffset";
	private static final String SNMP_TXRX_OFFSET = "freqBandPlanTxRxOffset";
	private static final String RX_BANDWIDTH = "freqBandPlanRxBandwidth";	

    /**
     * Highest element and channel numbers the row ID maps can hold; the maps get one extra slot so
     * a number can be used directly as the index, for example channel 30 lands in slot 30 of a
     * 31-slot array.
     */
    public static final int BAND_PLAN_TABLE_SIZE = 16;
	public static final int CHANNEL_TABLE_SIZE = 30;
	
	/**
	 * Read once when the class loads, so the wait used while a window is still populating can't
	 * change at run time without a restart.
	 */
	private static int sleepTime = CSSUtilities.getMetadataSleepTime();
	private static int sleepCount = CSSUtilities.getMetadataSleepCount();
	
	private static Hashtable m_chanTable = null; // Hashtable<channelRowID, XField[]>
	private static Hashtable m_obtTable = null;	 // Hashtable<OBT RowID, XField[]>
	/**
	 * Indexed by element number, not position; slot 0 and any number with no row stay null.
	 */
	private static Object[] m_obtRowIdMap = null;  // Object[band plan element number, OBT rowID]
	private static Object[] m_chanRowIdMap = null; // Object[channel number, channel rowID]

	/**
	 * Initialize the data structures
	 */
	public static void initialize()
	{
		final String METHOD = "initialize()"; 
		Audit.audit(1009,FILE,METHOD);
		XWindow win;
		
		Enumeration e = Window.getInstances();
		while (e.hasMoreElements())
		{
			win = (XWindow)e.nextElement();
			String windowName = win.get_window_name();
			// Window names match without regard to case. When no window of a name is found, the
			// old structures for that table stay as they were, null on the first call.
			if (windowName.equalsIgnoreCase(TableDataStructure.OBT_WINDOW))
				TableDataStructure.initObtTable(win);
			else
			if (windowName.equalsIgnoreCase(TableDataStructure.CHAN_WINDOW))
					TableDataStructure.initChannelTable(win);
		}
		Audit.audit(1010,FILE,"Exit " + METHOD);
	}
	
	/**
	 * Get the requested channel data from the hash table based on channel number,
	 * by looking up the channel's row ID in the map first.
	 * 
	 * @param channelNo		The number of the channel for which data is sought
	 * @return XField[]		The channel's data
	 */
	public static XField[] getChannel(int channelNo)
	{
		final String METHOD = "getChannel(): channel no. = " + channelNo; 
		Audit.audit(1009,FILE,METHOD);
		XField[] channelData = null;
		
		try
		{
			// A channel number outside 0..CHANNEL_TABLE_SIZE, or a call before initialize(),
			// throws here; the catch logs it and the method returns null instead of failing.
			Object tempRowId = TableDataStructure.m_chanRowIdMap[channelNo]; 
			if (tempRowId != null)
				channelData = (XField[])TableDataStructure.m_chanTable.get(tempRowId);
		}
		catch (Exception e)
		{
			Audit.error(FILE,e + " while trying to access channel table XField data structure for channel number " + channelNo);
			e.printStackTrace();
		}
		Audit.audit(1010,FILE,"Exit getChannel(): channelData = " + channelData);
		return channelData;
	}

	/**
	 * Get the requested channel data from the hash table based on row ID
	 *  
	 * @param rowId			The row ID of the channel for which data is sought
	 * @return XField[]		The channel's data
	 */
	public static XField[] getChannel(Object rowId)
	{
		final String METHOD = "getChannel(): row ID = " + rowId; 
		Audit.audit(1009,FILE,METHOD);
		// Unlike the lookup by number this one has no catch, so a call before the channel window
		// has been loaded throws NullPointerException.
		XField[] channelData = (XField[]) TableDataStructure.m_chanTable.get(rowId);
		Audit.audit(1010,FILE,"Exit getChannel(): channelData = " + channelData);
		return channelData;
	}

	/**
	 * 
	 * @param channelNo 	The number of the channel for which data is sought
	 * @param fieldIdx		The index to the desired field in the channel data array
	 * @return XField		The desired field of the channel 
	 */
	public static XField getChannelField(int channelNo, int fieldIdx)
	{
		final String METHOD = "getChannelField(): channel no. = " + channelNo + " fieldIdx = " + fieldIdx; 
		Audit.audit(1009,FILE,METHOD);
		XField retField = null;
		XField[] channelData = TableDataStructure.getChannel(channelNo);
		if (channelData != null) 
		{
			// Only the upper bound is checked; a negative fieldIdx still throws. A slot whose
			// schema field never appeared in the window is null, so callers must test the result
			// even for a valid index.
			if (fieldIdx < channelData.length)
				retField = channelData[fieldIdx];
		}
		Audit.audit(1010,FILE,"Exit getChannelField(): Field = " + retField);
		return retField;
	}

	/**
	 * 
	 * @param rowId 	The row ID of the channel for which data is sought
	 * @param fieldIdx	The index to the desired field in the channel data array
	 * @return XField	The desired field of the channel
	 */
	public static XField getChannelField(Object rowId, int fieldIdx)
	{
		final String METHOD = "getChannelField(): row ID = " + rowId + " fieldIdx = " + fieldIdx; 
		Audit.audit(1009,FILE,METHOD);
			XField retField = null;
		XField[] channelData = TableDataStructure.getChannel(rowId);
		if (channelData != null) 
		{
			if (fieldIdx < channelData.length)
				retField = channelData[fieldIdx];
		}
		Audit.audit(1010,FILE,"Exit getChannelField(): Field = " + retField);
		return retField;
	}

	/**
	 * Get the requested band plan element data from the hash table based on element number,
	 * by looking up the element's row ID in the map first.
	 * 
	 * @param elementNo		The number of the band plan element for which data is sought
	 * @return XField[]		The element's data
	 */
	public static XField[] getBandPlanElement(int elementNo)
	{
		final String METHOD = "getBandPlanElement(): element no. = " + elementNo; 
		Audit.audit(1009,FILE,METHOD);
		XField[] elementData = null;
		Object tempRowId;
		
		try
		{
			// Same range rule as the channel lookup, with BAND_PLAN_TABLE_SIZE as the upper bound.
			tempRowId = TableDataStructure.m_obtRowIdMap[elementNo]; 
			if (tempRowId != null)
				elementData = (XField[])TableDataStructure.m_obtTable.get(tempRowId);
		}
		catch (Exception e)
		{
			Audit.error(FILE,e + " while trying to access OBT XField data structure for element number " + elementNo);
			e.printStackTrace();
		}
		Audit.audit(1010,FILE,"Exit getBandPlanElement(): element Data = " + elementData);
		return elementData;
	}
	
	/**
	 * Get the requested band plan element data from the hash table based on row ID
	 *  
	 * @param rowId			The row ID of the element for which data is sought 
	 * @return XField[]		The element's data
	 */
	public static XField[] getBandPlanElement(Object rowId)
	{
		final String METHOD = "getBandPlanElement(): row ID = " + rowId; 
		Audit.audit(1009,FILE,METHOD);
		// Throws NullPointerException when called before the band plan window has been loaded.
		XField[] elementData = (XField[]) TableDataStructure.m_obtTable.get(rowId);
		Audit.audit(1010,FILE,"Exit getBandPlanElement(): element Data = " + elementData);
		return elementData;
	}

	/**
	 * 
	 * @param elementNo 	The number of the element for which data is sought
	 * @param fieldIdx		The index to the desired field in the band plan data array
	 * @return XField		The desired field of the element 
	 */
	public static XField getBandPlanField(int elementNo, int fieldIdx)
	{
		final String METHOD = "getBandPlanField(): element no. = " + elementNo + " fieldIdx = " + fieldIdx; 
		Audit.audit(1009,FILE,METHOD);
		XField retField = null;
		XField[] elementData = TableDataStructure.getBandPlanElement(elementNo);
		if (elementData != null) 
		{
			// Only the upper bound is checked; a missing schema field leaves its slot null.
			if (fieldIdx < elementData.length)
				retField = elementData[fieldIdx];
		}
		Audit.audit(1010,FILE,"Exit getChannelField(): Field = " + retField);
		return retField;
	}

	/**
	 * 
	 * @param rowId 	The row ID of the element for which data is sought
	 * @param fieldIdx	The index to the desired field in the band plan data array
	 * @return XField	The desired field of the element
	 */
	public static XField getBandPlanField(Object rowId, int fieldIdx)
	{
		final String METHOD = "getBandPlanField(): row ID. = " + rowId + " fieldIdx = " + fieldIdx; 
		Audit.audit(1009,FILE,METHOD);
		XField retField = null;
		XField[] elementData = TableDataStructure.getBandPlanElement(rowId);
		if (elementData != null) 
		{
			if (fieldIdx < elementData.length)
				retField = elementData[fieldIdx];
		}
		Audit.audit(1010,FILE,"Exit getChannelField(): Field = " + retField);
		return retField;
	}

	/**
	 * Create and initialize the OBT hash table and its supporting data structures. The OBT hash table
	 * is indexed by row ID and contains the OBT elements for that row ID. The OBT rowID map is a vector
	 * that is indexed by band plan element number and contains the row ID for that element.
	 * 
	 * @param win	The OBT XWindow
	 */
	private static void initObtTable(XWindow win)
	{	
		final String METHOD = "initObtTable()"; 
		Audit.audit(1009,FILE,METHOD + ": win = " + win);
		Enumeration tableData;
		Object tempRowId;
		
		// wait until the table data has been retrieved from the model and completely filled in
		// the table
		int count = 0;
		try
		{	
			// Polls at most sleepCount times, sleepTime milliseconds apart, while the window
			// reports it is still populating. After the limit the table is read as it stands,
			// which may be incomplete; an interrupt only logs and goes on at once.
			while (count < sleepCount && win.get_populating_window() == 1) 
			{ 
				 count++; 
				 Thread.sleep(sleepTime); 
			}
		}
		catch (Exception e)
		{
			Audit.audit(1002,FILE,e.toString() + " : While waiting for OBT table to be populated");
		}

		// Both structures are replaced rather than cleared, so earlier references returned to
		// callers keep their old rows.
		TableDataStructure.m_obtTable = new Hashtable();	    // Hashtable<OBT RowID, XField[]>
		TableDataStructure.m_obtRowIdMap = new Object[BAND_PLAN_TABLE_SIZE + 1];
		tableData = win.getTableFieldsInWindow();	
				
		while (tableData.hasMoreElements())
		{	
			XField field = (XField) tableData.nextElement();
			String fieldName = field.get_field_name();
			tempRowId = field.get_row_id();
			// Fields arrive one at a time in any order, so a row array is created on the first
			// field seen for a row ID and then filled in.
			XField[] elementData = (XField[]) TableDataStructure.m_obtTable.get(tempRowId);
			if (elementData == null)
			{
				elementData = new XField[BAND_PLAN_MAX_COLUMN];
				TableDataStructure.m_obtTable.put(tempRowId, elementData);
			}
			if (fieldName.equalsIgnoreCase(TableDataStructure.BAND_PLAN_INDEX_FLD))
			{
				elementData[BAND_PLAN_ELEMENT_INDEX] = field;
				try
				{
					int bandPlanElement = Integer.parseInt(field.get_current_value());
					// A non-numeric value is logged and the row stays reachable only by row ID. A
					// number beyond BAND_PLAN_TABLE_SIZE or below zero also lands in this catch
					// but with the non-numeric message. Two rows with the same number leave the
					// last one in the map.
					TableDataStructure.m_obtRowIdMap[bandPlanElement] = tempRowId;
				}
				catch (Exception e)
				{
					Audit.error(FILE,"Band Plan Element index field has a non-numeric value");
				}
			}
			else
				if (fieldName.equalsIgnoreCase(TableDataStructure.BASE_FREQ))
					elementData[BASE_FREQ_INDEX] = field;
				else
					if (fieldName.equalsIgnoreCase(TableDataStructure.IDENTIFIER_ENABLE))
						elementData[IDENTIFIER_ENABLE_INDEX] = field;
					else
						if (fieldName.equalsIgnoreCase(TableDataStructure.CHAN_SPACING))
							elementData[CHAN_SPACING_INDEX] = field;
						else
							if (fieldName.equalsIgnoreCase(TableDataStructure.SCR_TXRX_OFFSET))
								elementData[SCR_TX_RX_OFFSET_INDEX] = field;
							else
								if (fieldName.equalsIgnoreCase(TableDataStructure.SNMP_TXRX_OFFSET))
									elementData[SNMP_TX_RX_OFFSET_INDEX] = field;
								else
									if (fieldName.equalsIgnoreCase(TableDataStructure.RX_BANDWIDTH))
										elementData[RX_BANDWIDTH_INDEX] = field;
									else
										if (fieldName.equalsIgnoreCase(TableDataStructure.VALID_FLAG))
											elementData[VALID_FLAG_INDEX] = field;
		}
		Audit.audit(1010,FILE,"Exit " + METHOD);
	}

	/**
	 * Create and initialize the channel hash table and its supporting data structures. 
	 * The channel hash table is indexed by row ID and contains the channel elements for 
	 * that row ID. The channel rowID map is a vector that is indexed by channel number and 
	 * contains the row ID for that channel.
	 * 
	 * @param win	The channel XWindow
	 */
	private static void initChannelTable(XWindow win)
	{		
		final String METHOD = "initChannelTable()"; 
		Audit.audit(1009,FILE,METHOD + ": win = " + win);
		Enumeration tableData;
		Object tempRowId;
		
		// wait until the table data has been retrieved from the model and completely filled in
		// the table
		int count = 0;
		try
		{	
			// Same bounded wait as for the band plan window.
			while (count < sleepCount && win.get_populating_window() == 1) 
			{ 
				 count++; 
				 Thread.sleep(sleepTime); 
			}
		}
		catch (Exception e)
		{
			Audit.audit(1002,FILE,e.toString() + " : While waiting for Channel table to be populated");
		}

		TableDataStructure.m_chanTable = new Hashtable();
		TableDataStructure.m_chanRowIdMap = new Object[CHANNEL_TABLE_SIZE + 1];
		tableData = win.getTableFieldsInWindow();
				
		while (tableData.hasMoreElements())
		{	
			XField field = (XField) tableData.nextElement();
			String fieldName = field.get_field_name();
			tempRowId = field.get_row_id();
			XField[] channelData = (XField[]) TableDataStructure.m_chanTable.get(tempRowId);
			if (channelData == null)
			{
				channelData = new XField[CHAN_MAX_COLUMN];
				TableDataStructure.m_chanTable.put(tempRowId, channelData);
			}
			if (fieldName.equalsIgnoreCase(TableDataStructure.CHAN_INDEX_FLD))
			{
				channelData[CHAN_NO_INDEX] = field;
				try
				{
					int channelNo = Integer.parseInt(field.get_current_value());
					// A non-numeric value, or a number outside 0..CHANNEL_TABLE_SIZE, is caught
					// and logged with the non-numeric message; such a row can still be found by
					// row ID. A repeated number keeps the last row seen.
					TableDataStructure.m_chanRowIdMap[channelNo] = tempRowId;
				}
				catch (Exception e)
				{
					Audit.error(FILE,"Channel Number field has a non-numeric value");
				}
			}
			else
				if (fieldName.equalsIgnoreCase(TableDataStructure.CHAN_USAGE))
					channelData[CHAN_USAGE_INDEX] = field;
				else
					if (fieldName.equalsIgnoreCase(TableDataStructure.CHAN_STATE))
						channelData[CHAN_STATE_INDEX] = field;
					else
						if (fieldName.equalsIgnoreCase(TableDataStructure.DFB_CAP))
							channelData[DFB_CAP_INDEX] = field;
						else
							if (fieldName.equalsIgnoreCase(TableDataStructure.BSI_CAP))
							channelData[BSI_CAP_INDEX] = field;
							else
								if (fieldName.equalsIgnoreCase(TableDataStructure.FAILSOFT_CAP))
								channelData[FAILSOFT_CAP_INDEX] = field;
								else
									if (fieldName.equalsIgnoreCase(TableDataStructure.CC_CAP))
									channelData[CC_CAP_INDEX] = field;
									else
										if (fieldName.equalsIgnoreCase(TableDataStructure.CC_PREF_LEVEL))
										channelData[CC_PREF_INDEX] = field;
										else
											if (fieldName.equalsIgnoreCase(TableDataStructure.PROTECT_CAP))
											channelData[PROTECT_CAP_INDEX] = field;
											else
												if (fieldName.equalsIgnoreCase(TableDataStructure.VOICE_CAP))
												channelData[VOICE_CAP_INDEX] = field;
												else
													if (fieldName.equalsIgnoreCase(TableDataStructure.TX_FREQ))
														channelData[TX_FREQ_INDEX] = field;
													else
														if (fieldName.equalsIgnoreCase(TableDataStructure.RX_FREQ))
														channelData[RX_FREQ_INDEX] = field;
														else
															if (fieldName.equalsIgnoreCase(TableDataStructure.SUBBAND))
															channelData[SUBBAND_INDEX] = field;
															else
																if (fieldName.equalsIgnoreCase(TableDataStructure.TX_BAND_ELEM))
																channelData[BAND_ID_INDEX] = field;
																else
																	if (fieldName.equalsIgnoreCase(TableDataStructure.BSI_CALLSIGN))
																	channelData[BSI_CALLSIGN_INDEX] = field;
																	else
																		if (fieldName.equalsIgnoreCase(TableDataStructure.RX_BAND_ELEM))
																		   channelData[RX_BAND_ELEM_INDEX] = field;
																		else
																	        if (fieldName.equalsIgnoreCase(TableDataStructure.CHAN_ASSIGN_TYPE))
																		       channelData[CHAN_ASSIGN_TYPE_INDEX] = field;
																	   		else
																		        if (fieldName.equalsIgnoreCase(TableDataStructure.TX_OTA_CHAN_NUM))
																			       channelData[TX_OTA_INDEX] = field;
																		        else
																			        if (fieldName.equalsIgnoreCase(TableDataStructure.RX_OTA_CHAN_NUM))
																				        channelData[RX_OTA_INDEX] = field;
		}		
		Audit.audit(1010,FILE,"Exit " + METHOD);
	}
}
