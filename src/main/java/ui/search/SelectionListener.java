/*
 * Handles a finished selection in the filter table by toggling the chosen checkbox and mirroring
 * the change into the search panel's filter combo and FilterState. The column picks a group index,
 * and indices 0 and 1 are then swapped to find the matching combo. Unchecking clears the group,
 * removes extra combo items and restores the mode from the rule table. Checking selects the box's
 * text, adds it as a combo item and sets mode 2. Afterwards the combo is set to the group's mode,
 * and the summary and the table are refreshed.
 */
package ui.search;

import app.armor.FilterState;

import app.config.AppState;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.filter.FilterTableModel;

/**
 * 該当部位選択時のアクションです。
 * 
 */
final class SelectionListener implements ListSelectionListener {

	private ItemTable table;

	SelectionListener(ItemTable table) {
		this.table = table;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		try{
			//マウス操作の終了時のみ動作させます。
			if (e.getValueIsAdjusting())return;

			int row = this.table.getSelectedRow();
			if(row < 0)return;

			//選択中の列を取得して名前列以外の場合のみ動作させます。
			int col = this.table.getSelectedColumn();
			// Column 0 holds names, not checkboxes.
			if(col == 0)return;

			//モデルデータを取得します。
			FilterTableModel model = (FilterTableModel)this.table.getModel();
			Object value = model.getValueAt(row, col);

			//選択値をチェックボックスとみなします。
			if(!(value instanceof JCheckBox))return;
			JCheckBox cb = (JCheckBox)value;
			if(cb != null) {

				//チェックボックスの所属する行グループのインデックスを算出します。
				int groupIndex = 0;
				// For example, column 3 gives group 0 and column 1 or 2 gives group 1; columns 4
				// to 6 give groups 2 to 4. Any other column leaves group 0.
				switch(col) {
				case 1:
				case 2:
					groupIndex = 1;
					break;
				case 3:
					groupIndex = 0;
					break;
				case 4:
					groupIndex = 2;
					break;
				case 5:
					groupIndex = 3;
					break;
				case 6:
					groupIndex = 4;
					break;
				}

				//コンボボックスの並びに合わせて、インデックス0と1を入れ替えます。
				int comboIndex = groupIndex;
				if(groupIndex == 0) {
					comboIndex = 1;
				}else if(groupIndex == 1) {
					comboIndex = 0;
				}

				JComboBox[] filterCombos = AppState.searchPanel.filterComboBoxes.getActiveBoxes();

				JComboBox target = filterCombos[comboIndex];
				FilterState filter = AppState.searchPanel.filterState;

				//チェックを外す場合は、選択状態を削除します。
				if(cb.isSelected()) {

					//グループ内のチェックを全て解除します。
					this.table.groups[groupIndex].clearSelection();
					filter.select(groupIndex, null);

					//コンボボックスのセレクションモードを取得します。
					int selectMode = AppState.config.ruleTable.modes()[groupIndex];
					// A rule-table mode of 1 maps to combo index 1; any other mode maps to 0.
					int modeIndex = 0;
					if(selectMode == 1)modeIndex = 1;

					// Removes entries past the first two fixed items of the combo.
					for(int i = 2; i < target.getItemCount(); i++) {
						target.removeItemAt(i);
					}

					filter.modes()[groupIndex] = modeIndex;

				//チェックを入れる場合は、選択状態に設定します。
				}else {
					cb.setSelected(true);
					filter.select(groupIndex, cb.getText());

					for(int i = 2; i < target.getItemCount(); i++) {
						target.removeItemAt(i);
					}

					// Mode 2 also serves as the combo index selected below.
					target.addItem(cb.getText());
					filter.modes()[groupIndex] = 2;
				};

				// The group's mode, 0, 1 or 2, is used directly as the combo's selected index.
				target.setSelectedIndex(filter.modes()[groupIndex]);

				//フィルター状態を再描画します。
				AppState.searchPanel.updateSummary();
			}

			//テーブル再描画を要求します。
			model.fireTableDataChanged();

		}catch(Exception ex){
			ex.printStackTrace();
		}

	}
}
