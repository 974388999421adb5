/*
 * Runs alongside a full search and streams its partial results into the table. It waits up to
 * about 300 ms, then clears the table if the search is still running. After that it repeatedly
 * takes the buffered results from AppState.results and posts them to be appended. The loop ends on
 * cancel or once the watched task stops reporting running, and the table model's release is posted
 * last.
 */
package search;

import app.config.AppState;
import app.build.BuildList;

import javax.swing.SwingUtilities;

import ui.search2.EquipmentTableModel;

/**
 * 監視スレッド.
 * <p/>
 * フル検索の実行中、溜まった結果を定期的に取り出して結果テーブルへ追記する。
 */
public final class WatchSearchTask extends SearchTask {
	/** 監視対象のフル検索タスク */
	private FullSearchTask task = null;
	private volatile boolean running = false;
	private volatile boolean stopRequested = false;

	public WatchSearchTask(final FullSearchTask task) {
		this.task = task;
	}

	/** {@inheritDoc} */
	@Override
	public final void execute() {
		this.running = true;

		// Three 100 ms waits, so a search that finishes quickly never triggers the table clear
		// below.
		for (int i = 0; i < 3; i++) {
			if (this.stopRequested) {
				break;
			}
			if (!this.task.isRunning()) {
				break;// タスクが終わっていた
			}

			try {
				sleep(100);
			} catch (final InterruptedException e) {
			}
		}
		if (!this.stopRequested && this.task.isRunning()) {
			final BuildList newData = new BuildList();
			newData.resetOrder();
			SwingUtilities.invokeLater(new AddResultRunnable(this, newData));
		}

		while (!this.stopRequested && this.task.isRunning()) {
			// take empties the shared buffer, so each result is posted for appending only once.
			final BuildList result = AppState.results.take();
			if (result.size() > 0) {
				// 追記を依頼する間、結果テーブルに更新中フラグを立てる
				final int selectedRow = AppState.resultPane.table
						.getSelectedRow();
				if (AppState.resultPane.table.getRowCount() > 0) {
					AppState.resultPane.table.suppressSelection = true;
				}
				SwingUtilities.invokeLater(new SelectRowRunnable(this, result,
						selectedRow));
				AppState.resultPane.table.suppressSelection = false;

				if (this.stopRequested || !this.task.isRunning()) {
					break;
				}
			}
			AppState.log.setTextAsync("検索中... " + AppState.resultPane.table.getRowCount() + "件",
					!this.stopRequested);

			// Waits up to one second between polls in 100 ms steps. After an empty take it waits a
			// single step, so the next poll comes about 100 ms later.
			for (int i = 0; i < 10; i++) {
				if (this.stopRequested) {
					break;
				}
				if (!this.task.isRunning()) {
					break;
				}

				try {
					sleep(100);
					if (result.size() == 0) {
						break;
					}
				} catch (final InterruptedException e) {
				}
			}
			if (this.stopRequested) {
				break;
			}
		}
		// release is posted after the queued appends, whether the loop ended by a stop or by the
		// search finishing.
		final EquipmentTableModel model = (EquipmentTableModel) AppState.resultPane.table
				.getModel();
		SwingUtilities.invokeLater(model::release);
		this.running = false;

	}

	@Override
	public final void cancel() {
		// Discarding the buffered results means nothing more gets handed to the table once
		// stopped.
		this.stopRequested = true;
		AppState.results.clear();
	}

	@Override
	public final boolean isRunning() {
		return this.running;
	}
}
