/*
 * Table model for saved sets, holding a list of RecordSource objects and a matching cell array
 * built from each record's export row, with 21 fixed column specs. Every list change (add at the
 * top, move up or down, remove) edits the list and then rebuilds all cells through setRows, so
 * rows and cells stay aligned by index. Callers fire the change event themselves. Cell edits touch
 * only the cell array until saveName copies the name column into the record's build labels.
 */
package ui.detail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import app.build.RecordSource;

/**
 * 一覧モデル
 * 
 */
public final class ItemTableModel extends AbstractTableModel{

	private List rows = new ArrayList();
	
	//表示用のセルデータです。
	private Object[][] cells = null;

	/**
	 * 
	 * 列仕様
	 */
	private static ColumnSpec[] columns = {
    	new ColumnSpec("タ", String.class),
    	new ColumnSpec("性", String.class),
    	new ColumnSpec("防", Integer.class),
    	new ColumnSpec("武", Integer.class),
    	new ColumnSpec("セット名", String.class),
    	new ColumnSpec("スキル", String.class),
    	new ColumnSpec("火", Integer.class),
    	new ColumnSpec("水", Integer.class),
    	new ColumnSpec("雷", Integer.class),
    	new ColumnSpec("氷", Integer.class),
    	new ColumnSpec("龍", Integer.class),
    	new ColumnSpec("計", Integer.class),
    	new ColumnSpec("ｽﾛ", Integer.class),
		new ColumnSpec("強化前", Integer.class),
		new ColumnSpec("頭", String.class),
    	new ColumnSpec("胴", String.class),
    	new ColumnSpec("腕", String.class),
    	new ColumnSpec("腰", String.class),
    	new ColumnSpec("脚", String.class),
    	new ColumnSpec("お守り", String.class),
    	new ColumnSpec("装飾品", String.class)
	};

	/**
	 * 指定の列位置に対してクラスタイプを返します。
	 */
	@Override
	public final Class getColumnClass(int columnIndex) {
		// Column class and label both come from the same ColumnSpec entry at that index.
		return columns[columnIndex].type;
	}
	
	/**
	 * 指定の列名を返します。
	 */
	@Override
	public final String getColumnName(int column) {
		return columns[column].label;
	}
	
	/**
	 * 列のカウントを返します。
	 */
	@Override
	public final int getColumnCount() {
		return columns.length;
	}

	/**
	 * 行のカウントを返します。
	 */
	@Override
	public final int getRowCount() {
		return this.rows.size();
	}

	/**
	 * 指定行と列の組み合わせに対応する値を返します。
	 */
	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		// Values come from the cached export rows, not from the records, so they reflect the last
		// setRows call or a later setValueAt.
		return this.cells[rowIndex][columnIndex];
	}

	/**
	 * 行データをセットします。
	 * 
	 * @param rows
	 */
	public final void setRows(List rows) {
		// The list is kept by reference, so changes made through getRows also change the model's
		// rows.
		this.rows = rows;
		
		List list = new ArrayList();

		for(Iterator it = rows.iterator();it.hasNext();) {
			RecordSource row = (RecordSource)it.next();
	    	// Each cell row is whatever getExportRow returns for the record; its entries line up
	    	// with the column specs above, and index 4 holds the set name.
	    	list.add(row.getBuild().getExportRow(row));
		}
		
		// An empty list gives a cell array with no rows.
		this.cells = (Object[][])list.toArray(new Object[0][0]);
	}

	/**
	 * 指定された行を先頭行に追加します。
	 * 
	 * @param row
	 */
	public final void addRow(RecordSource row) {
		// New rows go first, and then all cells are rebuilt.
		this.rows.add(0, row);
		this.setRows(rows);
	}
	
	/**
	 * 指定されたインデックスの行を、１つ上に移動します。
	 * 
	 * @param index
	 */
	public final void moveUp(int index) {
		if(index == 0)return;
		// Removes the row and reinserts it one place earlier; for [A, B, C] and index 2 the list
		// becomes [A, C, B].
		rows.add(index - 1, rows.remove(index));
		this.setRows(rows);
	}
	
	/**
	 * 指定されたインデックスの行を、１つ下に移動します。
	 * 
	 * @param index
	 */
	public final void moveDown(int index) {
		// The last row cannot move down, and an index past the end returns without any change.
		if(index >= this.rows.size()-1)return;
		rows.add(index + 1, rows.remove(index));
		this.setRows(rows);
	}
	
	/**
	 * 指定されたインデックスの行を、削除します。
	 * 
	 * @param index
	 */
	public final void removeRow(int index) {
		// Indices past the last row are ignored.
		if(index > rows.size() - 1)return;
		rows.remove(index);
		this.setRows(rows);
	}

	/**
	 * 指定されたインデックスの行データを返します。
	 * 
	 * @param row
	 */
	public final RecordSource getRow(int row) {
		return (RecordSource)this.rows.get(row);
	}
	
	/**
	 * 行データの一覧を返します。
	 */
	public final List getRows() {
		return this.rows;
	}
    
	/**
	 * セル情報をセットします。
	 */
	@Override
	public final void setValueAt(Object value, int row, int column) {
		// Only the cached cell changes; the record is updated only when saveName is called.
		cells[row][column] = value;
	}

	/**
	 * セルの編集内容を保存します。
	 * 
	 * @param row
	 */
	public final void saveName(int row) {
    	RecordSource rec = (RecordSource)this.rows.get(row);
    	Setting labels = rec.getBuild().labels;
    	// Column 4 is the set name column, and its cached value is cast to String.
    	labels.name = (String)cells[row][4];
	}
}
