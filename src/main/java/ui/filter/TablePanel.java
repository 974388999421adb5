/*
 * Lays out the filter screen, with the filter panel at the top and the scrollable item table
 * filling the center. It stores both in AppState, and the table is assigned before FilterPanel is
 * constructed.
 */
package ui.filter;

import app.config.AppState;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public final class TablePanel extends JPanel {

	private FilterTableModel model = new FilterTableModel();

	// ================================================================
	// コンストラクタ
	// ================================================================
	public TablePanel() {
		super(new BorderLayout());
		AppState.filterItemTable = new ItemTable(model);
		this.add(new JScrollPane(AppState.filterItemTable), BorderLayout.CENTER);
		AppState.filterPanel = new FilterPanel();
		this.add(AppState.filterPanel, BorderLayout.NORTH);
	}
}
