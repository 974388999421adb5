/*
 * Action that runs the search panel's filter again, skipping it while the panel's clearing flag is
 * set; exceptions are printed.
 */
package ui.search;

import java.awt.event.ActionEvent;

import app.event.ActionAdapter;

/**
 * 再描画を行うアクション
 *
 */
final class ReloadAction extends ActionAdapter {

	private SearchPanel owner;

	ReloadAction(SearchPanel pane) {
		this.owner = pane;
	}

	@Override
	public final void handleAction(ActionEvent e) {
		try{
			//処理中は何もしない
			if(this.owner.clearing)return;

			//再描画
			this.owner.applyFilter();
			return;
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
