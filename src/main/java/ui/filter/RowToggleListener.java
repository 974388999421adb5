/*
 * Reacts to a finished cell selection by toggling the checkbox in that cell. It adds the
 * checkbox's text to, or removes it from, the exclusion set in AppState.filterPanel.state for the
 * cell's part. It then writes that part's mode (1 when the set is non-empty, otherwise 0), selects
 * the same index in the combo box for the flipped part, and refreshes the table.
 */
package ui.filter;

import app.armor.FilterState;

import app.config.AppState;

import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 選択されたセルのチェックボックスを切り替えるリスナ
 */
final class RowToggleListener implements ListSelectionListener {

	private ItemTable table;

	RowToggleListener(ItemTable table) {
		this.table = table;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		try {
			// Ignores the intermediate events while a selection is still being dragged.
			if (event.getValueIsAdjusting()) {
				return;
			}
			int y = table.getSelectedRow();
			if (y < 0) {
				return;
			}
			int x = table.getSelectedColumn();

			// 先頭列の選択は無視
			if (x == 0) {
				return;
			}
			FilterTableModel model = (FilterTableModel)table.getModel();
			Object object = model.getValueAt(y, x);
			if ( !(object instanceof JCheckBox) ) {
				return;
			}

			JCheckBox checkbox = (JCheckBox)object;
			if (checkbox != null) {
				checkbox.setSelected(!checkbox.isSelected());

				// For example, column 3 gives part 0, and the combo box updated is at index 1.
				int rank = ItemFilter.columnToPart(x);
				int opposite = ItemFilter.flipSide(rank);
				FilterState state = AppState.filterPanel.state;

				Set<String> idset = state.sets()[rank];
				String name = checkbox.getText();

				// 選択中なら除外対象から外す
				if (checkbox.isSelected()) {
					idset.remove(name);
				}
				else {
					idset.add(name);
				}
				int active = 1;
				if (idset.isEmpty()) {
					active = 0;
				}
				state.modes()[rank] = active;

				// あっち側のコンボを連動
				JComboBox combo = AppState.filterPanel.selector.getActiveBoxes()[opposite];
				combo.setSelectedIndex(active);
			}
			model.fireTableDataChanged();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
