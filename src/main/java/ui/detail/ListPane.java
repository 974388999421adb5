/*
 * Scroll pane holding the saved-set list table. On construction it loads rows from SetStore and,
 * if there are any, selects the first row in the name column.
 */
package ui.detail;

import app.config.SetStore;

import javax.swing.JScrollPane;

/**
 * リストテーブルのパネル
 * 
 *
 */
public final class ListPane extends JScrollPane{

	//保存済のリストテーブル
	public ItemTableModel model = new ItemTableModel();
	public ListTable table = new ListTable(this.model);

	public ListPane() {
		//テーブルモデルに行データを設定します。
		model.setRows(SetStore.load());
		if(model.getRowCount() > 0)table.changeSelection(0, 4, false, false);
		this.setViewportView(table);
	}
}
