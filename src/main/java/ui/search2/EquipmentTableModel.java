/*
 * Table model over a BuildList that caches its rows as a two-dimensional array, rebuilt on every
 * setItems or addItems call, and takes titles and value classes from a static column table. Rows
 * are served from that cache, so changes to the list show only after one of those calls. Callers
 * fire the change event themselves.
 */
package ui.search2;

import javax.swing.table.AbstractTableModel;

import app.build.BuildList;

public final class EquipmentTableModel extends AbstractTableModel {
	private BuildList items = new BuildList();
	private Object[][] rows = new Object[0][EquipmentTableModel.columns.length];
	/**
	 * The Integer classes let the sorter compare numerically and let numberFilter read those
	 * columns; model indices 2 to 6 are the part columns the context menu works on.
	 */
	private static ColumnInfo[] columns;

	@Override
	public final Class getColumnClass(int index) {
		return EquipmentTableModel.columns[index].type;
	}

	@Override
	public final String getColumnName(int index) {
		return EquipmentTableModel.columns[index].title;
	}

	@Override
	public final int getColumnCount() {
		return EquipmentTableModel.columns.length;
	}

	@Override
	public final int getRowCount() {
		return this.rows.length;
	}

	@Override
	public final Object getValueAt(int row, int col) {
		return this.rows[row][col];
	}

	public final synchronized void setItems(BuildList list) {
		this.items = list;
		this.rows = this.items.toArray();
	}

	public final synchronized void addItems(BuildList list) {
		this.items.addAll(list);
		this.rows = this.items.toArray();
	}

	public final synchronized void release() {
		this.items = null;
		System.gc();
	}

	static {
		EquipmentTableModel.columns = new ColumnInfo[] {
				new ColumnInfo("防", Integer.class),
				new ColumnInfo("武", Integer.class),
				new ColumnInfo("頭", String.class),
				new ColumnInfo("胴", String.class),
				new ColumnInfo("腕", String.class),
				new ColumnInfo("腰", String.class),
				new ColumnInfo("脚", String.class),
				new ColumnInfo("お守り", String.class),
				new ColumnInfo("火", Integer.class),
				new ColumnInfo("水", Integer.class),
				new ColumnInfo("雷", Integer.class),
				new ColumnInfo("氷", Integer.class),
				new ColumnInfo("龍", Integer.class),
				new ColumnInfo("耐性計", Integer.class),
				new ColumnInfo("ｽﾛ", Integer.class),
				new ColumnInfo("強化前", Integer.class)
		};
	} 
}
