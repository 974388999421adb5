/*
 * Scroll pane holding a new EquipmentTable over a new EquipmentTableModel; it also constructs a
 * ResultTable with a fresh ActionRegistry.
 */
package ui.search2;

import javax.swing.JScrollPane;

import ui.results.ActionRegistry;
import ui.results.ResultTable;

public final class TableScrollPane extends JScrollPane {
	public EquipmentTable table;

	public TableScrollPane() {
		EquipmentTableModel model = new EquipmentTableModel();
		this.table = new EquipmentTable(model);
		this.setViewportView(this.table);
		ActionRegistry ar = new ActionRegistry();
		new ResultTable(ar);
	}
}
