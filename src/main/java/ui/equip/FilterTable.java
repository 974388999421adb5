/*
 * Table of charms grouped by skill: column 0 shows the skill name at a fixed 100 pixels and the
 * other columns show charms as checkboxes. Right clicks go to CellPopupListener and selection
 * changes to CheckBoxSelectionListener, and unchecked charms render against
 * EquipmentData.disabledColor.
 */
package ui.equip;

import app.config.EquipmentData;
import ui.filter.CheckBoxCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class FilterTable extends JTable {
    private Color foreground;
    private Color background;

    public FilterTable(final FilterTableModel model) {
        super(model);

        addMouseListener(new CellPopupListener(this));

        TableColumnModel columnModel = getColumnModel();

        TableColumn column = columnModel.getColumn(0);
        column.setMinWidth(100);
        column.setMaxWidth(100);

        for (int i = 1; i < columnModel.getColumnCount(); i++) {
            column = columnModel.getColumn(i);
            column.setCellRenderer(new CheckBoxCellRenderer());
        }

        ListSelectionModel selectionModel = getSelectionModel();
        selectionModel.addListSelectionListener(new CheckBoxSelectionListener(this));
        // With reordering off, view and model column order stay the same, so a view index works as
        // a model index.
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(false);
        // Saved after construction so checked cells get the table's default colors back on each
        // render, undoing a disabled background left on a reused component.
        this.foreground = getForeground();
        this.background = getBackground();
    }

    @Override
    public final Component prepareRenderer(final TableCellRenderer renderer, final int row_index, final int col_index) {
        Component component = null;

        if ((component = super.prepareRenderer(renderer, row_index, col_index)) instanceof JCheckBox)
            if (((JCheckBox) component).isSelected()) {
                component.setForeground(this.foreground);
                component.setBackground(this.background);
            } else {
                component.setForeground(this.foreground);
                component.setBackground(EquipmentData.disabledColor);
            }

        else {
            // Cells that are not checkboxes, the skill name and empty placeholders, are drawn in
            // bold mono black.
            component.setFont(EquipmentData.monoBoldFont);
            component.setForeground(Color.BLACK);
        }

        return component;
    }
}
