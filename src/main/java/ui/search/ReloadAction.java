package ui.search;

import java.awt.event.ActionEvent;

import app.event.ActionAdapter;

/**
 * 再描画を行うアクション
 *
 */
final class ReloadAction extends ActionAdapter {

	private CellRenderer owner;

	ReloadAction(CellRenderer pane) {
		this.owner = pane;
	}

	@Override
	public final void onAction(ActionEvent e) {
		// Does nothing while the owner reports busy. Any exception is printed and never rethrown.
		try{
			//処理中は何もしない
			if(this.owner.busy)return;

			//再描画
			this.owner.reload();
			return;
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
