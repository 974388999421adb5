package search;

import app.config.AppState;
import app.build.BuildList;
import app.build.FilterSettings;
import math.SearchSolver;


import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * フル検索用スレッド.
 */
public final class FullSearchTask extends SearchTask {
	/** 問題の絞り込みに使うクエリ */
	private FilterSettings query;
	/** 現在処理中のクエリ、停止時に対して処理を渡すための保持 */
	private FilterSettings currentQuery = null;

	/** 実行中のソルバーへの参照 */
	private SearchSolver searcher = null;
	private volatile boolean stopRequested = false;
	private volatile boolean running = false;

	public FullSearchTask(final FilterSettings query) {
		new ArrayList();
		this.query = query;
	}

	/** {@inheritDoc} */
	@Override
	public final void execute() {
		this.running = true;
		AppState.results.clear();
		BuildList result = null;

		final long startTime = System.currentTimeMillis();
		// -2 は自動モードのフラグ
		// -1, 0, 1, 2, 3 の順で検索する
		final int modes[] = this.query.fallbackCount == -2 ? new int[] { -1, 0,
				1, 2, 3 }
				: new int[] { this.query.fallbackCount };
		// With fallbackCount -2, requiredCount is tried as -1, 0, 1, 2, 3 in turn, stopping at the
		// first non-empty result. Otherwise there is a single pass with the given count.
		for (final int run : modes) {
			// Each pass works on a fresh full copy, so the stored query keeps its values and
			// cancel can reach the copy in use. After a cancel, the later passes get limit 0 too.
			this.currentQuery = this.query.copyFull();
			this.currentQuery.requiredCount = run;
			if (this.stopRequested) {
				this.currentQuery.limit = 0;
			}

			this.searcher = new SearchSolver(this.currentQuery);
			result = this.searcher.solve();
			if (result.size() > 0) {
				// The flag records automatic mode, and the selected value records which count
				// produced the results.
				result.setFlag(this.query.fallbackCount == -2);
				result.setSelected(run);
				break;
			}
		}

		// A limit of 0 on the copy in use, set by cancel, is logged as interrupted.
		if (this.currentQuery.limit == 0) {
			AppState.log.setTextAsync("中断しました。", true);
			AppState.log.appendAsync("", true);
			AppState.log.appendAsync("対象" + this.searcher.total, true);
			AppState.log.appendAsync("探索" + this.searcher.ops, true);
		} else {
			AppState.log.setTextAsync("対象" + this.searcher.total, true);
			AppState.log.appendAsync("探索" + this.searcher.ops, true);
		}
		final long endTime = System.currentTimeMillis();
		AppState.log.appendAsync("検索完了" + (endTime - startTime) + "ミリ秒", true);
		AppState.log.appendAsync("結果" + result.size() + "件", true);
		if (result.isFlag() && result.size() > 0) {
			if (result.hasSelected()) {
				AppState.log.appendAsync("自動検索【武器スロ" + result.describeSelected() + "】", true);
			} else {
				AppState.log.appendAsync("自動検索【装飾品なし】", true);
			}
		}
		AppState.log.appendAsync("", true);

		// A stopped search returns here without cancelling the watch or showing results. isRunning
		// still reports false because stopRequested is set.
		if (this.stopRequested || result == null) {
			return;
		}

		// 全部の検索が完了したタイミングで監視タスクを終了する
		AppState.taskManager.cancelWatch();

		// 先に終了を示す（表示側の装飾品検索のログが実行中として捨てられないように）
		this.running = false;

		// 結果の表示はAWTスレッド側に投げて行う
		SwingUtilities.invokeLater(new ShowResultRunnable(this, result));

	}

	@Override
	public final void cancel() {
		// Limit 0 on the copy in use is the only value handed to the running solver.
		if (this.currentQuery != null) {
			this.currentQuery.limit = 0;
		}
		this.stopRequested = true;
	}

	@Override
	public final boolean isRunning() {
		return !this.stopRequested && this.running;
	}

}
