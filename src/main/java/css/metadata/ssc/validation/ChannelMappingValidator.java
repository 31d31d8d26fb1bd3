package css.metadata.ssc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.metadata.common.validation.ValidationUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class ChannelMappingValidator implements CssConstants, Constants
{
    /**
     * All state below is static and is overwritten for each channel, so validateChannelMapping and
     * its helpers share one working set and cannot run for two configurations at once.
     */
    private static final String FILE                        = "ChannelMappingValidator";
    private static int          m_elemEnabled               = 0;
    private static int          m_baseFreq                  = 0;
    private static int          m_chSpacing                 = 0;
    private static int          m_offset                    = 0;
    private static int          m_txFreq                    = 0;
    private static int          m_rxFreq                    = 0;
    private static boolean      m_isExplicit                = false;
    private static int          MAX_OTA_CHAN_NUMBER         = 4094;
    private static int          MAX_OFFSET_VALUE            = 64000000;
    private static String       EXPLICIT                    = "2";
    private static int          TX_ELEM                     = 0;
    private static int          RX_ELEM                     = 1;
    /**
     * Slot TX_ELEM holds the band plan element the channel transmits on. Slot RX_ELEM is filled
     * only in explicit offset mode; otherwise it keeps stale values that the helpers ignore
     * because each checks m_isExplicit first.
     */
    private static BandPlanElement[] m_bpElem               =  new BandPlanElement[2];
    private static JDialog      m_window                    = null;
    /**
     * Set by the dialog: true only when the user presses Continue, false when the window is
     * closed.
     */
    private static boolean      m_continue                  = false;
    /**
     * Polled by validateChannelMapping while the error dialog is up; both dialog exits clear it to
     * end the wait.
     */
    private static boolean      m_isOpen                    = false;
    /**
     * Captured before the menus are disabled, so enableMenuAndToolbar turns Service back on only
     * if it was on before.
     */
    private static boolean      m_serviceMenuEnabled        = false;


    /**
     * Validate the channel mapping information in use. Channels whose frequencies cannot be mapped
     * onto their band plan elements are reported as mapping errors.
     *
     * @param  String mode - <br>The current action, e.g. "write configuration to device"</br>
     *
     * @return boolean result </br>
     *         true: if the Channel Mapping validation succeeded or the user made a specific choice to ignore the error </br>
     *         false: if the Channel Mapping validation failed </br>
     *
     *
     */
    public static boolean validateChannelMapping(String mode)
    {
        Audit.audit(1009, FILE, "Enter validateChannelMapping()");

        boolean completeSuccess      = true;
        int     numConfiguredChan    = 0;
        Vector  storeChanFailure     = new Vector();

        // Fresh elements on every call, so no band plan values carry over from an earlier
        // validation.
        m_bpElem[TX_ELEM] = new BandPlanElement();    
        m_bpElem[RX_ELEM] = new BandPlanElement();

        //0. Go through each channel and see if it configured
        for(int i = 1 ; i <= TableDataStructure.CHANNEL_TABLE_SIZE ; i++)
        {
            String isChanConfigured = TableDataStructure.getChannelField(i, TableDataStructure.CHAN_USAGE_INDEX).get_current_value();

            if(isChanConfigured.equalsIgnoreCase("1"))
            {
                numConfiguredChan += 1;

                //1. Obtain field values to validate against
                try
                {
                    XField freqTx       = TableDataStructure.getChannelField(i, TableDataStructure.TX_FREQ_INDEX);
                    XField freqRx       = TableDataStructure.getChannelField(i, TableDataStructure.RX_FREQ_INDEX);
                    XField offsetMode   = TableDataStructure.getChannelField(i, TableDataStructure.CHAN_ASSIGN_TYPE_INDEX);
                    m_txFreq            = ValidationUtilities.frequencyToInt(freqTx.get_current_value());
                    m_rxFreq            = ValidationUtilities.frequencyToInt(freqRx.get_current_value());

                    int     txBpIndex   = Integer.parseInt(TableDataStructure.getChannelField(i, TableDataStructure.BAND_ID_INDEX).get_current_value());
                    XField  isBpTxAEnabled    = TableDataStructure.getBandPlanField(txBpIndex, TableDataStructure.IDENTIFIER_ENABLE_INDEX);
                    XField  bpTxABaseFreq     = TableDataStructure.getBandPlanField(txBpIndex, TableDataStructure.BASE_FREQ_INDEX);
                    XField  bpTxAChanSpacing  = TableDataStructure.getBandPlanField(txBpIndex, TableDataStructure.CHAN_SPACING_INDEX);
                    XField  bpTxATxRxOffset   = TableDataStructure.getBandPlanField(txBpIndex, TableDataStructure.SCR_TX_RX_OFFSET_INDEX);

                    m_bpElem[TX_ELEM].m_elemEnabled  = Integer.parseInt(isBpTxAEnabled.get_current_value());
                    m_bpElem[TX_ELEM].m_baseFreq     = ValidationUtilities.frequencyToInt(bpTxABaseFreq.get_current_value());
                    m_bpElem[TX_ELEM].m_chSpacing    = ValidationUtilities.channelSpacingToInt(bpTxAChanSpacing.get_current_value());
                    m_bpElem[TX_ELEM].m_offset       = ValidationUtilities.offsetToInt(bpTxATxRxOffset.get_current_value());
                    // Offset mode "2" means the Rx frequency maps to its own band plan element
                    // (field 17); in any other mode Rx is derived from the Tx element's offset.
                    m_isExplicit                     = offsetMode.get_current_value().equalsIgnoreCase(EXPLICIT);                    

                    if(m_isExplicit)
                    {
                        int     rxBpIndex   = Integer.parseInt(TableDataStructure.getChannelField(i, TableDataStructure.RX_BAND_ELEM_INDEX).get_current_value());
                        XField  isBpRxBEnabled    = TableDataStructure.getBandPlanField(rxBpIndex, TableDataStructure.IDENTIFIER_ENABLE_INDEX);
                        XField  bpRxBBaseFreq     = TableDataStructure.getBandPlanField(rxBpIndex, TableDataStructure.BASE_FREQ_INDEX);
                        XField  bpRxBChanSpacing  = TableDataStructure.getBandPlanField(rxBpIndex, TableDataStructure.CHAN_SPACING_INDEX);
                        XField  bpRxBTxRxOffset   = TableDataStructure.getBandPlanField(rxBpIndex, TableDataStructure.SCR_TX_RX_OFFSET_INDEX);

                        m_bpElem[RX_ELEM].m_elemEnabled  = Integer.parseInt(isBpRxBEnabled.get_current_value());
                        m_bpElem[RX_ELEM].m_baseFreq     = ValidationUtilities.frequencyToInt(bpRxBBaseFreq.get_current_value());
                        m_bpElem[RX_ELEM].m_chSpacing    = ValidationUtilities.channelSpacingToInt(bpRxBChanSpacing.get_current_value());
                        m_bpElem[RX_ELEM].m_offset       = ValidationUtilities.offsetToInt(bpRxBTxRxOffset.get_current_value());
                    }
                }
                catch(Exception ex)
                {
                    Audit.audit(1002, FILE, ex.toString() + " while converting to numeric values for validations");
                    completeSuccess = false;
                    String[] str = new String[2];
                    str[0] = String.valueOf(i);
                    str[1] = "Unable to perform validations due to invalid field values";
                    storeChanFailure.add(str);
                    continue;
                }

                //2. Validate the band plan is enabled
                if(!validateValidBandPlanElement())
                {
                    completeSuccess = false;
                    String[] str = new String[2];
                    str[0] = String.valueOf(i);
                    str[1] = "Channel is mapped to unconfigured band plan element";
                    storeChanFailure.add(str);
                    continue;
                }

                //3. Validate the Tx Frequency is not less than the Tx Band Plan Base Frequency
                if(!validateTxBaseFrequency())
                {
                    completeSuccess = false;
                    String[] str = new String[2];
                    str[0] = String.valueOf(i);
                    str[1] = "Tx Frequency is lower than the Base Frequency";
                    storeChanFailure.add(str);
                    continue;
                }
            
                //4. Validate the Tx and Rx frequency and Base Frequency are withing a common frequency band boundary
                boolean isFrequencyValid = validateMatchingFrequencyBand(m_txFreq, m_bpElem[TX_ELEM].m_baseFreq);
                if(isFrequencyValid && m_isExplicit)
                    isFrequencyValid = validateMatchingFrequencyBand(m_rxFreq, m_bpElem[RX_ELEM].m_baseFreq);

                if(!isFrequencyValid)
                {
                    completeSuccess = false;
                    String[] str = new String[2];
                    str[0] = String.valueOf(i);
                    str[1] = "Channel Frequency and Base Frequency are in different frequency bands";
                    storeChanFailure.add(str);
                    continue;
                }

                //5. Validate Tx Rx offset field against band plan boundaries
                if(!validateTxRxOffset())
                {
                    completeSuccess = false;
                    String[] str = new String[2];
                    str[0] = String.valueOf(i);
                    str[1] = "Tx/Rx Offset value is invalid or out of range";
                    storeChanFailure.add(str);
                    continue;
                }

                //6. Calculate the Tx channel number
                int txChanNum = validateTxFrequency();
                if(txChanNum == -1)
                {
                    completeSuccess = false;
                    String[] str = new String[2];
                    str[0] = String.valueOf(i);
                    str[1] = "OTA channel number cannot be calculated from the Tx Frequency";
                    storeChanFailure.add(str);
                    continue;
                }

                //Store the calculated Tx channel number in the channel's field
                updateFieldValue(String.valueOf(txChanNum), TableDataStructure.getChannelField(i, TableDataStructure.TX_OTA_INDEX));
                
                //7. if in Explicit mode calculate the Rx channel number
                if(!m_isExplicit)
                {
                    //8. Validate Rx frequency
                    if(!validateTxRxFrequency())
                    {
                        completeSuccess = false;
                        String[] str = new String[2];
                        str[0] = String.valueOf(i);
                        str[1] = "Rx Frequency is inconsistent with the Tx Frequency and Tx/Rx Offset value";
                        storeChanFailure.add(str);
                        continue;    
                    }
                    
                    updateFieldValue(String.valueOf(txChanNum), TableDataStructure.getChannelField(i, TableDataStructure.RX_OTA_INDEX));
                }
                else
                {
                    //9. Validate Rx Base Frequency
                    if(!validateRxBaseFrequency())
                    {
                        completeSuccess = false;
                        String[] str = new String[2];
                        str[0] = String.valueOf(i);
                        str[1] = "Rx Frequency is lower than the Base Frequency";
                        storeChanFailure.add(str);
                        continue; 
                    }
                    
                    //10. Calculate Rx channel number
                    int rxChanNum = validateRxFrequency();
                    if(rxChanNum == -1)
                    {
                        completeSuccess = false;
                        String[] str = new String[2];
                        str[0] = String.valueOf(i);
                        str[1] = "OTA channel number cannot be calculated from the Rx Frequency";
                        storeChanFailure.add(str);
                        continue;    
                    }
                    
                    updateFieldValue(String.valueOf(rxChanNum), TableDataStructure.getChannelField(i, TableDataStructure.RX_OTA_INDEX));
                }
            }
        }

        if(!completeSuccess)
        {
            //Remember whether the Service menu is currently enabled
            m_serviceMenuEnabled = CSSUtilities.isServiceMenuEnabled();
            disableMenuAndToolbar();
            m_continue = false;

            // Continue is withheld when writing to the device, so a mapping error there always
            // makes the method return false.
            boolean enableContinue = true;
            
            //If the current action is Write To Device then Continue cannot be an option
            if(mode.equalsIgnoreCase("write configuration to device"))
                enableContinue = false;

            // One row for each failed channel.
            String[][] data = new String[storeChanFailure.size()][2];

            for(int i=0 ; i<storeChanFailure.size(); i++)
                data[i] = (String[])storeChanFailure.get(i);

            m_window = new JDialog(EngineUtilities.getMainApplicationWindow(),
                                   "Channel Mapping Validation Error",
                                   true);

            m_window.getContentPane().add(new ChannelMappingErrorPanel(enableContinue, data));
            m_window.addWindowListener(new WindowAdapter()
              {
                  public void windowClosing(WindowEvent evt)
                  {
                      m_continue  = false;
                      m_isOpen    = false;

                      m_window.setVisible(false);
                      m_window.dispose();
                  }
              });

            // Set before the dialog is shown so the wait loop below does not exit at once.
            m_isOpen        = true;
            m_window.pack();

            Point parentLoc             = EngineUtilities.getMainApplicationWindow().getLocation();
            Dimension mainWindowSize    = EngineUtilities.getMainApplicationWindow().getSize();
            int mainWindowWidth         = (int)mainWindowSize.getWidth();
            int mainWindowHeight        = (int)mainWindowSize.getHeight();
            // Centres the dialog on the main window. For example, a 1000x800 main window at
            // (100,50) with a 500x200 dialog gives a location of (100+500-250, 50+400-100) =
            // (350,350).
            int windowWidthCenter       = mainWindowWidth/2;
            int windowHeightCenter      = mainWindowHeight/2;

            m_window.setLocation(parentLoc.x + (windowWidthCenter - (m_window.getSize()).width/2),
                                 parentLoc.y + (windowHeightCenter - (m_window.getSize()).height/2));

            // The dialog is modal, so this call blocks until it is hidden by Continue or by
            // closing the window.
            m_window.show();

            //Unlock the main window
            EngineUtilities.getMainApplicationWindow().unlockWindow();

            try
            {
                // Waits in 400 ms steps until one of the dialog's handlers clears m_isOpen.
                while(m_isOpen)
                    Thread.sleep(400);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

            // Continue turns a failed validation into success and locks the main window again,
            // which undoes the unlock made before waiting.
            if(m_continue)
            {
                //Lock the panel again
                EngineUtilities.getMainApplicationWindow().lockWindow();
                completeSuccess = true;
            }

            enableMenuAndToolbar();
        }
        else
        {
            // With no configured channels nothing can fail, but a write to the device is still
            // refused. Other modes pass with zero channels.
            if(numConfiguredChan == 0 && mode.equalsIgnoreCase("write configuration to device"))
            {
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
                                "No Channels Are Currently Configured For The Site.\nPlease Make Sure That Channels Are Properly Configured\nBefore Writing To The Site Controller.");

                completeSuccess = false;
            }
        }


        //Return the validation result
        Audit.audit(1010, FILE, "Exit validateChannelMapping(): result = " + completeSuccess);

        return(completeSuccess);
    }


    /**
     * Sets a channel field's value by sending a "fld3__set_value" event to that field, with the
     * new text and a false flag as its payload.
     */
    private static void updateFieldValue(String chanNum, XField chanField)
    {
        Object[] chanNumData    = new Object[2];
        chanNumData[0]          = chanNum;
        chanNumData[1]          = new Boolean(false);
        PnmEvent evt            = new PnmEvent("fld3__set_value", chanNumData);
        PnmEventDistributor.generateEvent(evt, chanField);
    }



    /**
     * Validate that the selected Tx element (and the Rx element in explicit mode) is enabled.
     *
     *
     * @param  N/A
     *
     * @return boolean result </br>
     *         true: if the mapped band plan elements are enabled </br>
     *         false: if a mapped band plan element is not enabled </br>
     *
     *
     */
    private static boolean validateValidBandPlanElement()
    {
        Audit.audit(1009, FILE, "Enter validateValidBandPlanElement()");
        // The element is enabled only when its field reads exactly 1.
        boolean validationResult = m_bpElem[TX_ELEM].m_elemEnabled == 1;
        if(validationResult && m_isExplicit)
            validationResult = m_bpElem[RX_ELEM].m_elemEnabled == 1;
        
        Audit.audit(1010, FILE, "Exit validateValidBandPlanElement(): result = " + validationResult);
        return (validationResult);
    }



    /**
     * Validate that the Tx frequency is not lower than the map to Tx Band Plan Element Base Frequency.
     *
     *
     * @param  N/A
     *
     * @return boolean result </br>
     *         true: if the Tx frequency is not lower than the Base frequency set up for the Tx Band Plan Element </br>
     *         false: if the Tx frequency is lower than Base Frequency </br>
     *
     *
     */
    private static boolean validateTxBaseFrequency()
    {
        Audit.audit(1009, FILE, "Enter validateTxBaseFrequency()");
        boolean validationResult = m_txFreq >= m_bpElem[TX_ELEM].m_baseFreq;

        Audit.audit(1010, FILE, "Exit validateTxBaseFrequency(): result = " + validationResult);
        return (validationResult);
    }

    /**
     * Validate that the Rx frequency is not lower than the map to Rx Band Plan Element Base Frequency.
     *
     *
     * @param  N/A
     *
     * @return boolean result </br>
     *         true: if the Rx frequency is not lower than the Base frequency set up for the Rx Band Plan Element </br>
     *         false: if the Rx frequency is lower than Base Frequency </br>
     *
     *
     */
    private static boolean validateRxBaseFrequency()
    {
        Audit.audit(1009, FILE, "Enter validateTxBaseFrequency()");
        boolean validationResult = m_rxFreq >= m_bpElem[RX_ELEM].m_baseFreq;

        Audit.audit(1010, FILE, "Exit validateTxBaseFrequency(): result = " + validationResult);
        return (validationResult);
    }



    /**
     * Validate that a frequency and a base frequency are within a common frequency band.
     *
     * @param  freq - frequency to validate
     *         baseFreq - number base frequency to validate
     *
     * @return boolean result </br>
     *         true: if both frequencies fall in the same frequency band </br>
     *         false: if the frequencies fall in different frequency bands </br>
     *
     *
     */
    private static boolean validateMatchingFrequencyBand(int freq, int baseFreq)
    {
        // Returns true when both values fall in the same band. The bands are 350-524 MHz,
        // 851.00625-869.99375 MHz, 806.00625-824.99375 MHz, 762.00625-775.99375 MHz and
        // 792.00625-805.99375 MHz, all in Hz.
        Audit.audit(1009, FILE, "Enter validateMatchingFrequencyBand()");  
        
        int     freqBand = 0;
        int     baseBand = 0;
        boolean match    = false;
        
        if(freq >= FrequencyValidator.MIN_UHF_RANGE  && freq <= FrequencyValidator.MAX_UHF_RANGE)
            freqBand = 1;
        else if(freq >= FrequencyValidator.MIN_800_TX_RANGE && freq <= FrequencyValidator.MAX_800_TX_RANGE)
            freqBand = 2;
        else if(freq >= FrequencyValidator.MIN_800_RX_RANGE && freq <= FrequencyValidator.MAX_800_RX_RANGE)
            freqBand = 3;
        else if(freq >= FrequencyValidator.MIN_700_TX_RANGE && freq <= FrequencyValidator.MAX_700_TX_RANGE)
            freqBand = 4;
        else if(freq >= FrequencyValidator.MIN_700_RX_RANGE && freq <= FrequencyValidator.MAX_700_RX_RANGE)
            freqBand = 5;
        
        if(baseFreq >= FrequencyValidator.MIN_UHF_RANGE  && baseFreq <= FrequencyValidator.MAX_UHF_RANGE)
            baseBand = 1;
        else if(baseFreq >= FrequencyValidator.MIN_800_TX_RANGE && baseFreq <= FrequencyValidator.MAX_800_TX_RANGE)
            baseBand = 2;
        else if(baseFreq >= FrequencyValidator.MIN_800_RX_RANGE && baseFreq <= FrequencyValidator.MAX_800_RX_RANGE)
            baseBand = 3;
        else if(baseFreq >= FrequencyValidator.MIN_700_TX_RANGE && baseFreq <= FrequencyValidator.MAX_700_TX_RANGE)
            baseBand = 4;
        else if(baseFreq >= FrequencyValidator.MIN_700_RX_RANGE && baseFreq <= FrequencyValidator.MAX_700_RX_RANGE)
            baseBand = 5;
        
        match = freqBand == baseBand;
        
        Audit.audit(1010, FILE, "Exit validateMatchingFrequencyBand(): result = " + match);
        return(match);
    }




    /**
     * Verify that the map to Tx Band Plan Element set up for the given channel is set up properly.
     *
     *
     * @param  N/A
     *
     * @return int result </br>
     *         -1: if the Tx frequency mapped to the channel cannot be matched to any of the channel on mapped Tx Band Plan Element </br>
     *         OTA channel number of the corresponding Tx Frequency if the calculation was successful
     *
     *
     */

    private static int validateTxFrequency()
    {
        Audit.audit(1009, FILE, "Enter validateTxFrequency()");

        int validationResult;

        //find the remainder for the frequency calculation
        int validationRemainder = (m_txFreq - m_bpElem[TX_ELEM].m_baseFreq) % m_bpElem[TX_ELEM].m_chSpacing;
        int validationQuotient  = (m_txFreq - m_bpElem[TX_ELEM].m_baseFreq) / m_bpElem[TX_ELEM].m_chSpacing;

        //Calculate the channel number to put in the field
        validationResult  = validationRemainder == 0 && validationQuotient <= MAX_OTA_CHAN_NUMBER ? validationQuotient : -1;

        Audit.audit(1010, FILE, "Exit validateTxFrequency(): result = " + validationResult);
        return (validationResult);
    }


    /**
     * Verify that the map to Rx Band Plan Element set up for the given channel is set up properly.
     *
     *
     * @param  N/A
     *
     * @return int result </br>
     *         -1: if the Rx frequency mapped to the channel cannot be matched to any of the channel on mapped Rx Band Plan Element </br>
     *         OTA channel number of the corresponding Rx Frequency if the calculation was successful
     *
     *
     */

    private static int validateRxFrequency()
    {
        Audit.audit(1009, FILE, "Enter validateTxFrequency()");

        int validationResult;

        //find the remainder for the frequency calculation
        int validationRemainder = (m_rxFreq - m_bpElem[RX_ELEM].m_baseFreq) % m_bpElem[RX_ELEM].m_chSpacing;
        int validationQuotient  = (m_rxFreq - m_bpElem[RX_ELEM].m_baseFreq) / m_bpElem[RX_ELEM].m_chSpacing;

        //Calculate the channel number to put in the field
        validationResult  = validationRemainder == 0 && validationQuotient <= MAX_OTA_CHAN_NUMBER ? validationQuotient : -1;

        Audit.audit(1010, FILE, "Exit validateTxFrequency(): result = " + validationResult);
        return (validationResult);
    }

    /**
     * Verify that the Tx Rx frequency mapped to the channel are set up in conjuction with each other.
     *
     *
     * @param  N/A
     *
     * @return boolean result </br>
     *         true: if the Rx frequency = Tx Frequency + Tx Rx Offset value</br>
     *         false: if the Rx frequency != Tx Frequency + Tx Rx Offset value</br>
     */

    private static boolean validateTxRxFrequency()
    {
        Audit.audit(1009, FILE, "Enter validateRxFrequency()");

        // Checked only in non-explicit mode, where the Tx element's signed offset must carry Tx
        // exactly onto Rx. For example, Tx 851012500 with offset -45000000 requires Rx 806012500.
        boolean result = m_txFreq + m_bpElem[TX_ELEM].m_offset == m_rxFreq;

        Audit.audit(1010, FILE, "Exit validateRxFrequency(): result = " + result);
        return(result);
    }

    /**
     * Verify that the Tx Rx Offset value for the elements mapped are within defined boundaries.
     *
     *
     * @param  N/A
     *
     * @return boolean result </br>
     *         true:  if both Tx and Rx elements set up are within the offset boundaries defined </br>
     *         false: if either one of the Tx or the Rx element values are outside the offset boundaries defined </br>
     *
     *
     */

    private static boolean validateTxRxOffset()
    {
        Audit.audit(1009, FILE, "Enter validateTxRxOffset()");

        boolean result      = true;

        // Outside explicit mode only the Tx element is checked, since its offset derives Rx. In
        // explicit mode it stops at the first element that fails.
        for(int i=TX_ELEM; i<=RX_ELEM; i++)
        {
            if(!result || (!m_isExplicit && i == RX_ELEM))
                break;
            
            int offset      = m_bpElem[i].m_offset;

            //absolute value
            if(offset < 0)
                offset = 0 - offset;
            
            // Bases from 762006250 to 869993750 use a fixed 250 kHz grid, whatever the element's
            // spacing. The limit is 256 steps, so 256 * 250000 = 64000000 Hz; for example,
            // 45000000 is 180 steps and passes.
            if(m_bpElem[i].m_baseFreq >= FrequencyValidator.MIN_700_TX_RANGE && m_bpElem[i].m_baseFreq <= FrequencyValidator.MAX_800_TX_RANGE)
            {
                //Validate the offset. The max offset value that can be set up is 64MHz (ie 256 channels)
                //this number should be a multiple of 250KHz 
                result =  (offset % TxRxOffsetMapper.FIXED_OFFSET_STEP  == 0 && offset / TxRxOffsetMapper.FIXED_OFFSET_STEP <= 256);
            }       
            else
            {    
                //Now validate the chan spacing offset. The max offset value that can be set up is 64MHz (ie 8192 channels)
                //this number should be a multiple of the the chan spacing   
                result = (offset % m_bpElem[i].m_chSpacing  == 0 && offset / m_bpElem[i].m_chSpacing <= 8192 && offset <= MAX_OFFSET_VALUE);
            }            
        }
        Audit.audit(1010, FILE, "Exit validateTxRxOffset(): result = " + result);
        return (result);
    }


    /**
     * Blocks the file, device and connection actions while the error dialog waits;
     * enableMenuAndToolbar reverses each of these.
     */
    private static void disableMenuAndToolbar()
    {
        EngineUtilities.getMainApplicationWindow().disableMenu("File");
        EngineUtilities.getMainApplicationWindow().disableMenu("Service");
        EngineUtilities.getMainApplicationWindow().disableMenu("Tools");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Open");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Save");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Save_As");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Read_Configuration_From_Device");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Write_Configuration_To_Device");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Connection_Configuration");
    }

    private static void enableMenuAndToolbar()
    {
        EngineUtilities.getMainApplicationWindow().enableMenu("File");
        if(m_serviceMenuEnabled)
            EngineUtilities.getMainApplicationWindow().enableMenu("Service");
            
        EngineUtilities.getMainApplicationWindow().enableMenu("Tools");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Open");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Save");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Save_As");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Read_Configuration_From_Device");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Write_Configuration_To_Device");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Connection_Configuration");
    }


    /**
     * Makes the error table read-only, so the failure list cannot be edited in the dialog.
     */
    static public class CustomTableModel extends DefaultTableModel
    {
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
    }



    static public class ChannelMappingErrorPanel extends JPanel implements ActionListener
    {
        private JTextArea       m_warning;
        private JTable          m_table;
        private JButton         m_continueButton;


        /**
         * data must really be a String[][] of {channel, description} rows, because it is cast to
         * Object[][] for the table model. The Continue button exists only when enableContinue is
         * true.
         */
        public ChannelMappingErrorPanel(boolean enableContinue, Object[] data)
        {
            super();
            m_warning = new JTextArea();
            m_table   = new JTable();

            if(enableContinue)
                m_continueButton = new JButton();

            setLayout(new GridBagLayout());
            
            m_warning.setWrapStyleWord(true);
            m_warning.setLineWrap(true);
            m_warning.setEditable(false);
            m_warning.setText("Warning: The following list of channels have failed the channel mapping validation procedure");
            // The disabled, background-coloured text area shows the warning as wrapped,
            // non-editable text that looks like a label.
            m_warning.setBackground(getBackground());          
            m_warning.setDisabledTextColor(m_warning.getForeground());
            m_warning.setEnabled(false);

            GridBagConstraints    gridBagConst = new GridBagConstraints();
            gridBagConst.gridx                 = 0;
            gridBagConst.gridy                 = 0;
            gridBagConst.anchor                = GridBagConstraints.WEST;
            gridBagConst.fill                  = GridBagConstraints.BOTH;
            gridBagConst.insets                = new Insets(5,5,5,5);

            gridBagConst.weighty             = 0.20D;
            gridBagConst.weightx             = 1.0D;
            add(m_warning, gridBagConst);


            CustomTableModel cTableModel = new CustomTableModel();
            final String titles[] = {"Channel No.", "Failure Description"};      
            cTableModel.setDataVector((Object[][])data, titles);

            m_table.setModel(cTableModel);
            m_table.setShowHorizontalLines(true);
            m_table.setShowVerticalLines(true);
            m_table.getTableHeader().setReorderingAllowed(false);
            m_table.getColumnModel().getColumn(0).setPreferredWidth(70);
            m_table.getColumnModel().getColumn(1).setPreferredWidth(410);

            JScrollPane scrollThis = new JScrollPane(m_table);
            scrollThis.setPreferredSize( new Dimension( 480, 125 ) );


            GridBagConstraints     gridBagConst2 = new GridBagConstraints();
            gridBagConst2.gridx                 = 0;
            gridBagConst2.gridy                 = 1;
            gridBagConst2.anchor                = GridBagConstraints.WEST;
            gridBagConst2.fill                  = GridBagConstraints.BOTH;
            gridBagConst2.insets                = new Insets(5,5,5,5);

            gridBagConst2.weightx             = 1.0D;
            gridBagConst2.weighty             = 0.80D;
            add(scrollThis, gridBagConst2);

            if(enableContinue)
            {
                m_continueButton.setText("Continue Saving");
                m_continueButton.addActionListener(this);


                GridBagConstraints     gridBagConst3 = new GridBagConstraints();
                gridBagConst3.gridx                   = 0;
                gridBagConst3.gridy                   = 2;
                gridBagConst3.anchor                  = GridBagConstraints.CENTER;
                gridBagConst3.fill                    =  GridBagConstraints.NONE;
                gridBagConst3.insets                  = new Insets(5,5,5,5);

                gridBagConst3.weightx                   = 0.0D;
                gridBagConst3.weighty                   = 0.0D;
                add(m_continueButton, gridBagConst3);
            }

        }

        /**
         * Only the Continue button is wired here. It sets the flags first so the waiting loop sees
         * m_continue true when m_isOpen drops.
         */
        public void actionPerformed(ActionEvent ae)
        {
            m_continue  = true;
            m_isOpen    = false;

            m_window.setVisible(false);
            m_window.dispose();
        }
    }



    static public class BandPlanElement
    {

        private int         m_elemEnabled               = 0;
        private int         m_baseFreq                  = 0;
        private int         m_chSpacing                 = 0;
        private int         m_offset                    = 0;

    }

}
