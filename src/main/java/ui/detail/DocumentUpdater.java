/*
 * Document listener on the memo area. Any insert, removal or attribute change copies the whole
 * memo text into SetStore and saves at once, so each keystroke triggers a save. Exceptions are
 * printed, not passed on.
 */
package ui.detail;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.config.SetStore;

/** 
 * メモ編集時のリスナー
 *
 */
final class DocumentUpdater implements DocumentListener {

	private EditPanel owner;

	DocumentUpdater(EditPanel owner) {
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

	private void update() {
		SetStore.setMemo(this.owner.memoArea.getText());
		SetStore.save();
	}
}
