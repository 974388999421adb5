package ui.detail;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.config.SetStore;

/** 
 * セット名編集時のリスナー
 *
 */
final class NameUpdater implements DocumentListener {

	private EditPanel owner;

	NameUpdater(EditPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void changedUpdate(DocumentEvent e) {
		try{
			this.update();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public final void insertUpdate(DocumentEvent e) {
		try{
			this.update();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public final void removeUpdate(DocumentEvent e) {
		try{
			this.update();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the name into column 4 of the selected row and its record, then saves. Does nothing
	 * while SplitView is still being built or no row is selected.
	 */
	private void update() {
		if(SplitView.listPane == null)return;
		int row = SplitView.listPane.table.getSelectedRow();
		if(row < 0)return;
		ItemTableModel model = SplitView.listPane.model;
		model.setValueAt(this.owner.nameField.getText(), row, 4);
		model.saveName(row);
		// Only the cell is repainted: fireTableDataChanged would clear the selection.
		model.fireTableCellUpdated(row, 4);
		SetStore.save();
	}
}
