/*
 * Shows a FilterTableModel in a JTable that has a narrow first column, checkbox renderers on the
 * other columns, a popup listener and a RowToggleListener that toggles cells. prepareRenderer
 * keeps the table's original colors for ticked checkboxes and gives unticked ones the
 * EquipmentData.disabledColor background.
 */
package ui.filter;

import app.config.EquipmentData;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@SuppressWarnings("serial")
public final class ItemTable extends JTable {

	// 生成時の色
	private Color foreground;
	private Color background;

	public ItemTable(FilterTableModel model) {
		super(model);

		this.addMouseListener(new CellPopupListener(this));

		// 先頭カラムの幅を設定
		TableColumnModel columns = this.getColumnModel();
		TableColumn column = columns.getColumn(0);
		column.setMinWidth(0);
		column.setMaxWidth(25);

		// チェックボックス列は専用レンダラを設定
		for (int i = 1; i < columns.getColumnCount(); i++) {
			column = columns.getColumn(i);
			column.setCellRenderer(new CheckBoxCellRenderer());
		}

		ListSelectionModel selectionModel = this.getSelectionModel();
		selectionModel.addListSelectionListener(
				new RowToggleListener(this));

		// Without reordering, view column indices equal model indices, which RowToggleListener
		// passes to getValueAt and columnToPart.
		this.getTableHeader().setReorderingAllowed(false);
		this.getTableHeader().setResizingAllowed(false);

		this.foreground = this.getForeground();
		this.background = this.getBackground();
	}

	// セルレンダラ
	@Override
	public final Component prepareRenderer(
			TableCellRenderer renderer, int row, int column) {
		Component comp = super.prepareRenderer(renderer, row, column);
		if (comp instanceof JCheckBox) {
			if (((JCheckBox) comp).isSelected()) {
				comp.setForeground(this.foreground);
				comp.setBackground(this.background);
			}
			else {
				comp.setForeground(this.foreground);
				comp.setBackground(EquipmentData.disabledColor);
			}
		}
		return comp;
	}
}
