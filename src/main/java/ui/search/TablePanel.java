/*
 * Builds the filter table in a scroll pane at the center and the search panel above it, publishing
 * both through AppState. The table is assigned first, so AppState.searchTable is already set when
 * SearchPanel is constructed.
 */
package ui.search;

import app.config.AppState;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.filter.FilterTableModel;

/**
 * フィルタテーブルの表示領域です。
 */
public final class TablePanel extends JPanel{

	private FilterTableModel model = new FilterTableModel();

	public TablePanel() {

		super(new BorderLayout());

		//フィルタテーブルを生成します。
		AppState.searchTable = new ItemTable(model);
		this.add(new JScrollPane(AppState.searchTable), "Center");

		//フィルタ入力パネルを生成します。
		AppState.searchPanel = new SearchPanel();
		this.add(AppState.searchPanel, "North");
	}
}
