/*
 * Keeps the result table's column order and widths, and the charm dialog's tab and bounds, in one
 * shared instance, loaded from save/LAYOUT.txt when the class loads. save writes them back.
 * Getters return the live arrays, and save first refreshes them from the open table and dialog.
 */
package app.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;
import javax.swing.JTable;

/**
 * 結果テーブルの列の並びと幅、お守り登録ダイアログの位置と大きさ、お守りタブの選択を
 * save/LAYOUT.txt (MS932) に保存する。ファイルがなければ既定値を使う。
 */
public final class ColumnLayout {
    private static final String FILE = "save/LAYOUT.txt";
    /**
     * Created when the class loads, so the file is read only once.
     */
    private static ColumnLayout instance = new ColumnLayout();
    /** columnOrder[表示位置] = モデルの列番号 */
    private int[] columnOrder = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    /** モデルの列番号ごとの幅 */
    private int[] columnWidths = {40, 30, 120, 120, 120, 120, 120, 150, 30, 30, 30, 30, 30, 50, 30, 50};
    private int tabIndex = 0;
    private int x = 100;
    private int y = 100;
    private int width = 640;
    private int height = 480;

    /**
     * Lines: column order, column widths, tab index, then dialog x,y,width,height. A broken file
     * leaves every default.
     */
    private ColumnLayout() {
        if (!new File(FILE).exists()) {
            return;
        }
        // All four lines are parsed before any field is set, so a short file or a bad number
        // leaves every default in place; the error is only printed.
        try {
            List lines = SetSearcher.readLines(FILE);
            int[] order = parse(lines.get(0), 16);
            int[] widths = parse(lines.get(1), 16);
            int[] tab = parse(lines.get(2), 1);
            int[] rect = parse(lines.get(3), 4);
            columnOrder = order;
            columnWidths = widths;
            tabIndex = tab[0];
            x = rect[0];
            y = rect[1];
            width = rect[2];
            height = rect[3];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int[] parse(Object line, int n) {
        // Extra values on a line are ignored; fewer than n values, or a value that is not a
        // number, throws.
        String[] parts = ((String) line).split(",");
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    public static ColumnLayout getInstance() {
        return instance;
    }

    public final int[] getColumnOrder() { return columnOrder; }
    public final int[] getColumnWidths() { return columnWidths; }
    public final int tabIndex() { return tabIndex; }
    public final int dialogX() { return x; }
    public final int dialogY() { return y; }
    public final int dialogWidth() { return width; }
    public final int dialogHeight() { return height; }

    /**
     * Takes the current state from the result table and the charm dialog when they exist, then
     * writes the file. The save folder must exist (LoadoutPlanner.saveAll makes it).
     */
    public final void save() {
        if (AppState.resultPane != null && AppState.resultPane.table != null) {
            JTable table = AppState.resultPane.table;
            // Reads 16 view positions, so the table must show at least that many columns; each
            // width is stored under its model column, which is how columnWidths is indexed.
            for (int i = 0; i < columnOrder.length; i++) {
                columnOrder[i] = table.convertColumnIndexToModel(i);
                columnWidths[columnOrder[i]] = table.getColumnModel().getColumn(i).getWidth();
            }
        }
        if (AppState.browser != null) {
            tabIndex = AppState.browser.getSelectedTabIndex();
            x = AppState.browser.getDialogX();
            y = AppState.browser.getDialogY();
            width = AppState.browser.getDialogWidth();
            height = AppState.browser.getDialogHeight();
        }
        try {
            // Write failures are printed, not thrown.
            PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(FILE), "MS932"));
            pw.println(join(columnOrder));
            pw.println(join(columnWidths));
            pw.println(tabIndex);
            pw.println(join(new int[]{x, y, width, height}));
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String join(int[] values) {
        // {1, 2, 3} prints as "[1, 2, 3]", and the regex strips the brackets and spaces to give
        // "1,2,3", the format parse reads back.
        return Arrays.toString(values).replaceAll("[\\[\\] ]", "");
    }
}
