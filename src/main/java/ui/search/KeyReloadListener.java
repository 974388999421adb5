/*
 * Key listener that runs the search panel's filter again when a released key may have changed a
 * text field: Enter, Delete, Backspace, V or X, where V and X cover paste and cut. Other keys are
 * ignored, and exceptions are printed.
 */
package ui.search;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * テキストフィールド編集時のアクション
 *
 */
final class KeyReloadListener implements KeyListener {

	private SearchPanel owner;

	KeyReloadListener(SearchPanel pane) {
		this.owner = pane;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		//押下時は何もしない
	}

	@Override
	public final void keyTyped(KeyEvent e) {
		//入力時は何もしない
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		try{
			/*
			 * テキストボックスの値に変化がありうるキーを検知します。
			 */
			switch(e.getKeyCode()) {
			case java.awt.event.KeyEvent.VK_ENTER:
			case java.awt.event.KeyEvent.VK_DELETE:
			case java.awt.event.KeyEvent.VK_BACK_SPACE:
			case java.awt.event.KeyEvent.VK_V:
			case java.awt.event.KeyEvent.VK_X:
				this.owner.applyFilter();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
