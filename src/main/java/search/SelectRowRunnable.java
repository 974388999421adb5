/*
 * Appends a batch of results to the result table on the Swing thread, then reselects the row
 * captured before posting. A row of -1, meaning nothing was selected, selects the first row
 * instead.
 */
package search;

import app.build.BuildList;

import app.config.AppState;

/**
 * 結果テーブルに結果を追記し、選択行を戻すRunnable.
 */
final class SelectRowRunnable implements Runnable {
	private final BuildList result;
	private final int row;

	SelectRowRunnable(final WatchSearchTask task, final BuildList result,
			final int row) {
		this.result = result;
		this.row = row;
	}

	/** {@inheritDoc} */
	public final void run() {
		AppState.resultPane.table.appendItems(this.result);
		if (AppState.resultPane.table.getRowCount() > 0) {
			AppState.resultPane.table.changeSelection(this.row < 0 ? 0 : this.row,
					0, false, false);
		}
	}
}
