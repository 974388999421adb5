/*
 * Reacts to a settled row selection in the filter table by toggling the check box held in the
 * clicked cell. The toggle updates the set at index 5 of the equip filter panel's settings and
 * that slot's mode, selects the matching active combo box, and then has the table model redraw.
 */
package ui.equip;

import app.armor.FilterState;
import app.config.AppState;

import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * 正負選択テーブルの選択変更を処理するリスナー
 */
final class CheckBoxSelectionListener
    implements ListSelectionListener
{
    private FilterTable table;

    CheckBoxSelectionListener(FilterTable table)
    {
        this.table = table;
    }

    /**
     運用表の行選択変更を処理する
     */
    @Override
    public final void valueChanged(ListSelectionEvent event)
    {
        try
        {
            if (event.getValueIsAdjusting()) return;
            int row; if ((row = table.getSelectedRow()) < 0) return;
            // Ignores a selection while it is still adjusting, when no row is selected, or when it
            // is in column 0.
            int col; if ((col = table.getSelectedColumn()) == 0) return;

            AbstractTableModel model;
            Object obj;

            if (!((obj = (model = (AbstractTableModel)table.getModel()).
                getValueAt(row, col)) instanceof JCheckBox))
                return;

            JCheckBox box;
            if ((box = (JCheckBox)obj) != null)
            {
                box.setSelected(!box.isSelected());

                FilterState filterState;
                Set set = (filterState = AppState.equipFilterPanel.filterSettings).sets()[5];

                // A checked box removes its text from the set and an unchecked one adds it, so the
                // set ends up holding the texts of unchecked boxes.
                if (box.isSelected())
                    set.remove(box.getText());
                else
                    set.add(box.getText());

                int flag;
                // The mode is 0 when the set is empty and 1 otherwise, and the same number picks
                // that entry in the active combo box for slot 5.
                filterState.modes()[5] = (flag =  set.isEmpty() ? 0 : 1);

                AppState.equipFilterPanel.controller.
                    getActiveBoxes()[5].setSelectedIndex(flag);
            }

            // Reached only when the cell held a check box; it makes the table repaint the toggled
            // state.
            model.fireTableDataChanged();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
