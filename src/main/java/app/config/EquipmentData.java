/*
 * Static tables built once in the class initializer: part labels and their CSV file names indexed
 * by part, gender and slot-bonus name arrays, fonts sized from a default JLabel, two MessageFormat
 * templates, usage texts read from classpath resources, and a 6 by 4 grid of EquipmentItem
 * entries. AppState.init passes partCsvFiles to ArmorTable, and EquipmentItem constructors read
 * slotBonusNames. The initializer fills slotBonusNames before it builds equipTable, and that order
 * must be kept.
 */
package app.config;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class EquipmentData {
    public static final String[] partLabels = new String[5];
    public static final String[] partCsvFiles;
    public static final String[] genders;
    public static final String[] genderNames;
    public static final String[] slotBonusNames;
    public static final String[] charmNames;
    private static JLabel fontProbe;
    public static final Font monoFont;
    public static final Font monoBoldFont;
    public static final Font sansFont11;
    public static final Font monoFont10;
    public static final Font sansFont10;
    public static final Color defaultFg;
    public static final MessageFormat summaryFormat;
    public static final MessageFormat compactFormat;
    public static String usageText;
    public static String usageTextExtra;
    public static final Color disabledColor;
    public static final Color accentColor;
    public static final EquipmentItem[][] equipTable;

    static {
        // Indexes 0 and 1 are assigned out of order; partLabels[i] pairs with partCsvFiles[i], so
        // index 0 goes with the BODY file and index 1 with the HEAD file.
        partLabels[1] = "\u982d";
        partLabels[0] = "\u80f4";
        partLabels[2] = "\u8155";
        partLabels[3] = "\u8170";
        partLabels[4] = "\u811a";
        partCsvFiles = new String[5];
        partCsvFiles[1] = "MH4EQUIP_HEAD.csv";
        partCsvFiles[0] = "MH4EQUIP_BODY.csv";
        partCsvFiles[2] = "MH4EQUIP_ARM.csv";
        partCsvFiles[3] = "MH4EQUIP_WST.csv";
        partCsvFiles[4] = "MH4EQUIP_LEG.csv";
        genders = new String[]{"\u4e21", "\u7537", "\u5973"};
        genderNames = new String[]{"\u4e21\u65b9", "\u5263\u58eb", "\u30ac\u30f3\u30ca\u30fc"};
        // Each array holds four entries, indexed 0 to 3, which matches the four columns of
        // equipTable and the indexes that CharmItem and EquipmentItem look up.
        slotBonusNames = new String[]{"\u3010\u80f4\u7cfb\u7d71\u500d\u5316\u3011", "\u3010\uff11\u30b9\u30ed\u88c5\u5099\u3011", "\u3010\uff12\u30b9\u30ed\u88c5\u5099\u3011", "\u3010\uff13\u30b9\u30ed\u88c5\u5099\u3011"};
        charmNames = new String[]{"\u3010\u80f4\u7cfb\u7d71\u500d\u5316\u3011", "\u3010\uff11\u30b9\u30ed\u8b77\u77f3\u3011", "\u3010\uff12\u30b9\u30ed\u8b77\u77f3\u3011", "\u3010\uff13\u30b9\u30ed\u8b77\u77f3\u3011"};
        // A blank label that is never displayed here; it supplies the look-and-feel's default font
        // size and foreground, so monoFont and monoBoldFont match the default label size.
        fontProbe = new JLabel("");
        // Style 0 is Font.PLAIN and style 1 is Font.BOLD.
        monoFont = new Font("Monospaced", 0, fontProbe.getFont().getSize());
        monoBoldFont = new Font("Monospaced", 1, fontProbe.getFont().getSize());
        sansFont11 = new Font("SansSerif", 0, 11);
        monoFont10 = new Font("Monospaced", 0, 10);
        sansFont10 = new Font("SansSerif", 0, 10);
        defaultFg = fontProbe.getForeground();
        // The pattern uses arguments 0 to 25, not in text order, so callers pass an array of at
        // least 26 values; MessageFormat prints any missing argument as its literal placeholder.
        summaryFormat = new MessageFormat("\u25a0{0}\uff0f{1}\u25a0 --- \u9811\u30b7\u30df\u30e5MH4 \u30d9\u30fc\u30bf\uff13 ---\n\u9632\u5fa1\u529b [{15}\u2192{16}]\uff0f\u7a7a\u304d\u30b9\u30ed [{3}]\uff0f\u6b66\u5668\u30b9\u30ed[{2}]\n\u982d\u88c5\u5099\uff1a{4} [{5}]\n\u80f4\u88c5\u5099\uff1a{6} [{7}]\n\u8155\u88c5\u5099\uff1a{8} [{9}]\n\u8170\u88c5\u5099\uff1a{10} [{11}]\n\u811a\u88c5\u5099\uff1a{12} [{13}]\n\u304a\u5b88\u308a\uff1a{24} [{25}]\n\u88c5\u98fe\u54c1\uff1a{14}\n\u8010\u6027\u5024\uff1a\u706b[{17}] \u6c34[{18}] \u96f7[{19}] \u6c37[{20}] \u9f8d[{21}] \u8a08[{22}]\n\n{23}-------------------------------");
        // Uses arguments 0 to 10, with {3} printed last.
        compactFormat = new MessageFormat("{0}/{1}/\uff7d\uff9b[{2}]\n{4}\n{5}\n{6}\n{7}\n{8}\n{9}\n{10}\n{3}");
        usageText = "";
        try {
            // If use1.txt is absent, getResourceAsStream returns null, the reader constructor
            // throws, the catch prints the trace, and usageText stays empty. The text is decoded
            // as MS932 and copied one char at a time.
            InputStream is = EquipmentData.class.getClassLoader().getResourceAsStream("use1.txt");
            InputStreamReader isr = new InputStreamReader(is, "MS932");
            BufferedReader reader = new BufferedReader(isr);
            StringWriter sw = new StringWriter();
            int i;
            while ((i = reader.read()) != -1) {
                sw.write(i);
            }
            usageText = sw.toString();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        usageTextExtra = "";
        try {
            // Follows the same steps for use2.txt, filling usageTextExtra.
            InputStream is = EquipmentData.class.getClassLoader().getResourceAsStream("use2.txt");
            InputStreamReader isr = new InputStreamReader(is, "MS932");
            BufferedReader reader = new BufferedReader(isr);
            StringWriter sw = new StringWriter();
            int i;
            while ((i = reader.read()) != -1) {
                sw.write(i);
            }
            usageTextExtra = sw.toString();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        disabledColor = Color.GRAY;
        accentColor = new Color(8900331);
        // Six rows, one per group 0 to 5. Column 0 holds the no-argument item and columns 1 to 3
        // hold items built with that index, and each item's groupIndex is set to its row.
        equipTable = new EquipmentItem[6][4];
        for (int i = 0; i < equipTable.length; ++i) {
            equipTable[i][0] = new EquipmentItem();
            equipTable[i][0].groupIndex = i;
            equipTable[i][1] = new EquipmentItem(1);
            equipTable[i][1].groupIndex = i;
            equipTable[i][2] = new EquipmentItem(2);
            equipTable[i][2].groupIndex = i;
            equipTable[i][3] = new EquipmentItem(3);
            equipTable[i][3].groupIndex = i;
        }
    }
}
