/*
 * When run, replaces all rows of the result table with the given BuildList. WatchSearchTask posts
 * it with an empty list to clear the table.
 */
package search;

import app.build.BuildList;

import app.config.AppState;

/**
 * 結果テーブルの内容を置き換えるRunnable.
 */
final class AddResultRunnable implements Runnable {
	private final BuildList result;

	AddResultRunnable(final WatchSearchTask task, final BuildList result) {
		this.result = result;
	}

	/** {@inheritDoc} */
	public final void run() {
		AppState.resultPane.table.setItems(this.result);
	}
}
