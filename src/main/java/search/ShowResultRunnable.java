/*
 * Last step of a full search, run on the Swing thread. It shows the complete result list, calls
 * LoadoutPlanner.saveAll, and swaps the stop button back for the search button.
 */
package search;

import app.config.LoadoutPlanner;
import app.build.BuildList;

import app.config.AppState;

/**
 * 検索結果を描画するRunnable.
 */
final class ShowResultRunnable implements Runnable {
	private final BuildList result;

	ShowResultRunnable(final FullSearchTask task, final BuildList result) {
		this.result = result;
	}

	/** {@inheritDoc} */
	public final void run() {
		AppState.resultPane.table.setItems(this.result);
		LoadoutPlanner.saveAll();
		AppState.skillSearchPanel.searchButton.setVisible(true);
		AppState.skillSearchPanel.stopButton.setVisible(false);

	}
}
