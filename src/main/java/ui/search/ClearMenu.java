/*
 * Right-click menu that clears search inputs and then runs the search panel's filter again. Clear
 * empties only this menu's own targets, setting text fields to empty text and combo boxes to their
 * first item. Clear all hands the reset to the panel's clearFields. Both then call applyFilter.
 */
package ui.search;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.event.ActionAdapter;

/**
 * テキストフィールドのクリアメニュー
 *
 */
final class ClearMenu extends ActionAdapter {

	// メニュー
	private JPopupMenu popupMenu;
	private JMenuItem clearItem;
	private JMenuItem clearAllItem;

	// クリア対象
	private JComponent[] targets;

	// パネル参照
	private SearchPanel owner;

	/**
	 * クリア対象を指定しない場合
	 * 
	 * @param pane
	 */
	public ClearMenu(SearchPanel pane) {
		// Passes an empty target array, so the clear item still appears, but clicking it returns
		// before any filtering.
		this(pane, new JComponent[0]);
	}

	/**
	 * クリア対象を指定する場合
	 * 
	 * @param pane
	 * @param components
	 */
	public ClearMenu(SearchPanel pane, JComponent... components) {
		this.owner = pane;
		this.targets = components;

		this.clearItem = new JMenuItem("クリア");
		this.clearItem.addActionListener(this);

		this.clearAllItem = new JMenuItem("全てクリア");
		this.clearAllItem.addActionListener(this);
	}

	@Override
	public final void handleMouse(MouseEvent e) {
		if(SwingUtilities.isRightMouseButton(e)) {
			//メニューを表示する
			this.popupMenu = new JPopupMenu();
			
			// A non-null target array, even an empty one, adds the clear item.
			if(this.targets != null) {
				this.popupMenu.add(this.clearItem);
			}
			
			this.popupMenu.add(this.clearAllItem);
			this.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public final void handleAction(ActionEvent e) {
		if(e.getSource().equals(this.clearItem)) {
			//選択したコンポーネントを空にする
			if(targets.length == 0) return;

			// Components other than text fields and combo boxes are skipped.
			for(JComponent target : this.targets) {

				//テキストフィールド
				if(target instanceof JTextField) {
					((JTextField)target).setText("");

				//コンボボックス
				}else if(target instanceof JComboBox) {
					((JComboBox<?>)target).setSelectedIndex(0);
				}
			}

			//再描画
			owner.applyFilter();
		}else if(e.getSource().equals(this.clearAllItem)) {
			//Cellの全設定を消去
			owner.clearFields();

			//再描画
			owner.applyFilter();
		}
	}
}
