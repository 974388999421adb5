/*
 * Filter table whose column 0 is a narrow name column; every other column is drawn by a checkbox
 * renderer, and checked boxes get the accent background. load creates five new button groups and
 * builds the rows by passing them with the filter settings to ItemFilter.buildGroups. The
 * SelectionListener later reads these groups when a cell is chosen. Header reordering and resizing
 * are turned off, so column indices stay fixed for that listener.
 */
package ui.search;

import app.config.EquipmentData;

import app.build.FilterSettings;

import java.awt.Component;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.filter.CheckBoxCellRenderer;
import ui.filter.FilterTableModel;
import ui.filter.ItemFilter;
import ui.filter.CellPopupListener;

/**
 * フィルタテーブルです。
 * 
 */
public final class ItemTable extends JTable{

	/**
	 * グループセットを保持する配列
	 */
	public ButtonGroup[] groups;

	/**
	 * 引数でフィルタ対象となるテーブルモデルを指定します。
	 * 
	 * @param model
	 */
	public ItemTable(FilterTableModel model) {

		super(model);

		//メニュー表示のリスナ
		addMouseListener(new CellPopupListener(this));

		//列の幅とレンダラを設定します。
		TableColumnModel columns = this.getColumnModel();

		// Column 0 can shrink to zero width and grow to at most 25 pixels.
		TableColumn column = columns.getColumn(0);
		column.setMinWidth(0);
		column.setMaxWidth(25);

		for(int i = 1; i < columns.getColumnCount(); i++) {

			column = columns.getColumn(i);
			column.setCellRenderer(new CheckBoxCellRenderer());
		}

		//セレクションモデルを設定します。
		ListSelectionModel selectionModel = this.getSelectionModel();
		selectionModel.addListSelectionListener(new SelectionListener(this));

		//テーブルのレイアウトを設定します。
		this.getTableHeader().setReorderingAllowed(false);
		this.getTableHeader().setResizingAllowed(false);
	}

	/**
	 * テーブル描画に使用するレンダラを準備します。
	 * 
	 * @param renderer
	 * @param row
	 * @param col
	 */
	@Override
	public final Component prepareRenderer(TableCellRenderer renderer, int row, int col) {

		Component c = super.prepareRenderer(renderer, row, col);

		// Both branches set the foreground and background, since a renderer component is reused
		// across cells and would otherwise keep the last colors.
		if(c instanceof JCheckBox) {
			if(((JCheckBox)c).isSelected()) {
				c.setForeground(this.getForeground());
				c.setBackground(EquipmentData.accentColor);

			}else {
				c.setForeground(this.getForeground());
				c.setBackground(this.getBackground());
			}
		}

		return c;
	}

	/**
	 * テーブルモデルにデータを設定します。
	 * 
	 * @param filter
	 */
	public final void load(FilterSettings filter) {

		//ボタングループを生成します。
		this.groups = new ButtonGroup[5];
		// New groups replace the old ones on every load, so groups from an earlier load no longer
		// tie the new checkboxes together.
		for(int i = 0; i < 5; i++)groups[i] = new ButtonGroup();

		//行データを生成します。
		List rows = ItemFilter.buildGroups(filter, this.groups);

		//テーブルモデルに設定します。
		FilterTableModel model = (FilterTableModel)this.getModel();

		//行データを設定します。
		model.setRows(rows);

		//テーブル再描画を要求します。
		model.fireTableDataChanged();
	}
}
