/*
 * Single-selection table of saved sets; selecting a row fills the edit panel's name and memo and
 * shows that row's build in the detail pane.
 */
package ui.detail;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import app.build.RecordSource;
import app.build.Build;

/**
 * 保存済セットの一覧テーブル
 * 選択した行を入力パネルと詳細に表示します。
 */
public final class ListTable extends JTable {

	public ListTable(ItemTableModel model) {
		super(model);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * 行選択時に、セット名・メモ・詳細を表示します。
	 */
	@Override
	public final void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);
		int row = this.getSelectedRow();
		// Skipped while the selection is still changing and when it is cleared, since
		// getSelectedRow then gives -1.
		if(e.getValueIsAdjusting() || row < 0)return;
		RecordSource rec = ((ItemTableModel)this.getModel()).getRow(row);
		Build build = rec.getBuild();
		SplitView.editPanel.nameField.setText(build.labels.name);
		SplitView.editPanel.memoArea.setText(build.labels.memo);
		SplitView.detailPane.show(build.profile, build, rec);
	}
}
