/*
 * Watches ItemTable's selection and treats selecting a cell in column 0 as a click on that row's
 * checkbox. A toggle adds or removes the row's comma-joined key in set 6 of the browser's
 * filterState and keeps mode 6 and its combo in step. Every settled selection change also
 * refreshes the editor panel's buttons.
 */
package ui.amulet;

import app.config.AppState;
import app.armor.FilterState;
import app.armor.GearSet;

import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class CheckboxSelectionListener implements ListSelectionListener {
    private ItemTable table;

    /**
     * チェックボックス列が選択されたときにチェックを切り替え、除外設定に反映する
     */
    @Override
    public final void valueChanged(ListSelectionEvent event) {
        try {
            // Ignores intermediate events while the selection is still changing, so one click
            // toggles once.
            if (event.getValueIsAdjusting()) {
                return;
            }
            // Buttons are updated before any early return, so they follow every settled selection
            // change, including those outside column 0.
            AppState.browser.updateButtons();
            int selectedRow;
            if ((selectedRow = table.getSelectedRow()) < 0) {
                return;
            }
            int selectedColumn;
            if ((selectedColumn = table.getSelectedColumn()) != 0) {
                return;
            }
            SkillTableModel model;
            Object valueAt;
            if (!((valueAt = (model = (SkillTableModel) table.getModel()).getValueAt(selectedRow,
                    selectedColumn)) instanceof JCheckBox)) {
                return;
            }
            JCheckBox box;
            if ((box = (JCheckBox) valueAt) != null) {
                box.setSelected(!box.isSelected());
                GearSet gear = model.getEntry(selectedRow);
                FilterState state;
                Set set = (state = AppState.browser.filterState).sets()[6];
                // A checked box removes the key and an unchecked box adds it, so the set holds the
                // keys of unchecked rows.
                if (box.isSelected()) {
                    set.remove(gear.joinWith(","));
                } else {
                    set.add(gear.joinWith(","));
                }
                // Mode and combo index become 1 while any key is in the set and 0 once it is
                // empty.
                int i = set.isEmpty() ? 0 : 1;
                state.modes()[6] = i;
                JComboBox combo;
                (combo = AppState.browser.filterBoxes.getActiveBoxes()[6]).setSelectedIndex(i);
            }
            model.fireTableDataChanged();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
    }

    CheckboxSelectionListener(ItemTable owner) {
        this(owner, (byte) 0);
    }

    private CheckboxSelectionListener(ItemTable owner, byte b) {
        table = owner;
    }
}
