/*
 * Serves filter rows to a JTable. Column 0 holds rarity, and columns 1 to 6 hold the per-part
 * check boxes or blank labels, all read straight from each FilterRow's cell array. No cell is
 * editable. setRows swaps the rows wholesale, and callers must fire the change event themselves.
 */
package ui.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

public final class FilterTableModel extends AbstractTableModel {

    /**
     * Starts empty; after setRows it is the caller's own list.
     */
    private List rows;

    /**
     * Each row's cell array must have at least as many entries as this table has columns, or
     * getValueAt fails on the last columns.
     */
    private static ColumnInfo[] columns = {new ColumnInfo("レア", Integer.class), new ColumnInfo("頭１", JCheckBox.class), new ColumnInfo("頭２",
            JCheckBox.class), new ColumnInfo("胴", JCheckBox.class), new ColumnInfo("腕", JCheckBox.class), new ColumnInfo("腰",
            JCheckBox.class), new ColumnInfo("脚", JCheckBox.class),};

    @Override
    public final int getRowCount() {
        return this.rows.size();
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        return ((FilterRow) this.rows.get(rowIndex)).getCells()[columnIndex];
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columns[columnIndex].type;
    }

    @Override
    public final int getColumnCount() {
        return columns.length;
    }

    @Override
    public final String getColumnName(int columnIndex) {
        return columns[columnIndex].name;
    }

    /**
     * Gathers the distinct names of the check boxes shown for one part, sorted by the TreeSet.
     * Part 1 reads two columns, so names from both merge into one set. Blank labels are skipped,
     * and an unknown part index returns an empty set.
     */
    public final Set collectValues(int partIndex) {
        Set result = new TreeSet();
        int[] columnIndexes;
        int i;

        switch (partIndex) {
            case 0:
                columnIndexes = new int[]{3};
                break;
            case 1:
                columnIndexes = new int[]{1, 2};
                break;
            case 2:
                columnIndexes = new int[]{4};
                break;
            case 3:
                columnIndexes = new int[]{5};
                break;
            case 4:
                columnIndexes = new int[]{6};
                break;
            default:
                columnIndexes = new int[0];
                break;
        }
        int rowCount = getRowCount();

        for (i = 0; i < rowCount; ++i) {
            for (int k = 0; k < columnIndexes.length; k++) {
                Object value;
                if ((value = getValueAt(i, columnIndexes[k])) instanceof JCheckBox) {
                    result.add(((JCheckBox) value).getText());
                }
            }
        }

        return result;
    }

    public FilterTableModel() {
        this.rows = new ArrayList();
    }

    public final void setRows(List list) {
        this.rows = list;
    }
}
