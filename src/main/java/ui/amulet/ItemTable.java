/*
 * Shows a SkillTableModel with fixed column widths, renders column 0 as checkboxes and shades rows
 * in bands of nine. Selection changes go to CheckboxSelectionListener, which treats selecting a
 * cell in column 0 as a checkbox toggle.
 */
package ui.amulet;

import app.config.EquipmentData;
import app.armor.GearSet;
import ui.filter.CheckBoxCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * スキル/お守り一覧テーブル
 */
public final class ItemTable extends JTable {
    private Color evenRowColor = Color.WHITE;
    private Color oddRowColor = new Color(14745599);
    /**
     * Setting equal min and max widths fixes each of the first six columns; a model with fewer
     * than six columns would make getColumn throw.
     */
    private int[] columnWidths = {100, 25, 100, 30, 100, 30};

    public ItemTable(SkillTableModel model) {
        super(model);
        TableColumnModel columnModel = getColumnModel();
        for (int index = 0; index < columnWidths.length; index++) {
            TableColumn column;
            (column = columnModel.getColumn(index)).setMinWidth(columnWidths[index]);
            column.setMaxWidth(columnWidths[index]);
        }
        columnModel.getColumn(0).setCellRenderer(new CheckBoxCellRenderer());
        ListSelectionModel selectionModel;
        (selectionModel = getSelectionModel()).addListSelectionListener(new CheckboxSelectionListener(this));
        // With reordering disabled the view column index equals the model index, which
        // CheckboxSelectionListener relies on when it tests for column 0.
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(false);
    }

    @Override
    public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        if (isRowSelected(row)) {
            component.setBackground(getSelectionBackground());
        } else if (row / 9 % 2 == 1) {
            component.setBackground(oddRowColor);
        } else {
            component.setBackground(evenRowColor);
        }
        if (component instanceof JCheckBox) {
            component.setFont(EquipmentData.monoFont);
            // An unchecked checkbox cell always takes disabledColor, overriding both the band and
            // the selection colour.
            if (!((JCheckBox) component).isSelected()) {
                component.setBackground(EquipmentData.disabledColor);
            }
        }
        return component;
    }

    /**
     * 選択されたアイテムを返す。どのアイテムも選択されていない場合はnullを返す。
     */
    public final GearSet getSelectedItem() {
        int selectedRow;
        if ((selectedRow = getSelectedRow()) < 0) {
            return null;
        }
        // The selected view row is passed straight to the model as its row index.
        return ((SkillTableModel) getModel()).getEntry(selectedRow);
    }
}
