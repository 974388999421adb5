/*
 * Swing table showing a BuildList, sorted and filtered by one TableRowSorter over
 * EquipmentTableModel. The constructor restores the saved column order and widths and attaches
 * TableSelectionListener and TableContextMenu. The table also holds the undo state the context
 * menu edits: the context menu ANDs filters into the sorter, filterKinds records each step, and
 * filterHistory and itemHistory hold what an expand replaced. setItems starts a fresh list and
 * clears all of that, while updateItems swaps the model's rows and leaves currentItems and the
 * histories to the caller.
 */
package ui.search2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import app.build.Build;
import app.build.BuildList;
import app.config.ColumnLayout;

public final class EquipmentTable extends JTable {
	EquipmentTableModel model;
	public TableRowSorter sorter;
	public BuildList currentItems = null;
	/**
	 * Item lists replaced by expand steps, oldest first; index 0 is the list shown before any
	 * expand.
	 */
	public List itemHistory = new ArrayList();
	public List filters = new ArrayList();
	public List filterHistory = new ArrayList();
	/**
	 * Undo stack of Booleans: true means the step added one filter, false means an expand that
	 * pushed onto filterHistory and itemHistory.
	 */
	public List filterKinds = new ArrayList();
	public boolean suppressSelection = false;

	public EquipmentTable(EquipmentTableModel model) {
		super(model);
		this.setAutoResizeMode(0);
		this.model = model;
		this.sorter = new TableRowSorter(model);
		this.setRowSorter(this.sorter);
		ListSelectionModel sm = this.getSelectionModel();
		sm.addListSelectionListener(new TableSelectionListener(this));
		TableContextMenu cm = new TableContextMenu(this);
		this.addMouseListener(cm);
		this.getTableHeader().addMouseListener(cm);
		DefaultTableColumnModel columnModel = (DefaultTableColumnModel) this.getColumnModel();
		ColumnLayout cl = ColumnLayout.getInstance();
		int len = columnModel.getColumnCount();
		int[] cols = new int[len];
		for (int i = 0; i < len; ++i) {
			cols[i] = i;
		}
		// move the columns into the saved order, tracking the current order in cols
		int[] order = cl.getColumnOrder();
		// Example with order {2,0,1}: for i=0 the scan shifts cols to {2,0,1} and finds 2 at j=2,
		// so moveColumn(2,0) brings it to the front; later steps find their target at j=i and move
		// nothing.
		for (int i = 0; i < len; ++i) {
			int target = order[i];
			int next = target;
			for (int j = i; j < len; ++j) {
				int tmp = next;
				next = cols[j];
				cols[j] = tmp;
				if (next == target) {
					columnModel.moveColumn(j, i);
					break;
				}
			}
		}
		int[] widths = cl.getColumnWidths();
		for (int i = 0; i < len; ++i) {
			int modelIndex = this.convertColumnIndexToModel(i);
			TableColumn tc = columnModel.getColumn(i);
			tc.setPreferredWidth(widths[modelIndex]);
		}
	}

	public final void setItems(BuildList items) {
		this.clearSelection();
		if (this.currentItems != null) {
			this.currentItems.clear();
			this.currentItems = null;
			System.gc();
		}
		this.currentItems = items;
		this.model.setItems(items);
		this.sorter.setRowFilter(null);
		this.sorter.setSortKeys(null);
		this.filters.clear();
		this.filterHistory.clear();
		this.itemHistory.clear();
		this.filterKinds.clear();
		this.refreshView();
		if (this.getRowCount() > 0) {
			this.changeSelection(0, 0, false, false);
		}
	}

	public final void appendItems(BuildList items) {
		this.model.addItems(items);
		this.refreshView();
	}

	public final void updateItems(BuildList items) {
		this.model.setItems(items);
		this.refreshView();
	}

	private void refreshView() {
		// Fired at once (every caller runs on the event dispatch thread), so the sorter knows the
		// new rows before the caller selects one or the table paints.
		this.model.fireTableDataChanged();
	}

	public final Build getSelectedItem() {
		int row = this.getSelectedRow();
		int modelIndex = this.convertRowIndexToModel(row);
		// After setItems the model holds this same list object, and appendItems adds to it, so
		// model row indices address currentItems directly.
		return this.currentItems.get(modelIndex);
	}
}
