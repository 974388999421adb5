/*
 * Finds the candidate items that still allow a solution when each is added, one at a time, to the
 * query's selection. execute first solves a copy of the base query and stops early if that gives
 * nothing. Otherwise it appends each item from getAvailableItems as one extra selected id, solves
 * again, and logs and collects every item that yields a result. cancel is checked between
 * candidates, and getResults hands out a copy of what was collected.
 */
package search;

import app.build.FilterSettings;
import math.SearchSolver;
import app.charm.CharmIndex;
import app.armor.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config.AppState;

/**
 * 追加スキル検索用スレッド.
 * <p/>
 * 候補を1つずつ条件に加えて検索し、結果が出るものを集める。
 */
public final class SkillSearchTask extends SearchTask {
	/** 問題の絞り込みに使うクエリ */
	private FilterSettings query;
	/** 現在処理中のクエリ、停止時に対して処理を渡すための保持 */
	private FilterSettings currentQuery = null;
	/** 結果が出た候補 */
	private List results = new ArrayList();
	/**
	 * When true, each SearchSolver is built with the CharmIndex items found for the current query,
	 * with dominated entries removed.
	 */
	private boolean skillFilter;
	/** 実行中か否か */
	private boolean running = false;
	private boolean stopRequested = false;

	/**
	 * @param query
	 *            問題の絞り込みに使うクエリ
	 * @param skillFilter
	 *            護石の絞り込み結果を検索に使うか
	 */
	public SkillSearchTask(final FilterSettings query, final boolean skillFilter) {
		this.query = query;
		this.skillFilter = skillFilter;
	}

	/** {@inheritDoc} */
	@Override
	public final void execute() {
		this.running = true;
		// Reset on each run so that items from an earlier execute don't carry over.
		this.results = new ArrayList();

		final long startTime = System.currentTimeMillis();
		AppState.log.setTextAsync("■追加スキル検索開始", true);
		// 問題の絞り込みに使うクエリ
		this.currentQuery = this.query.copyForSearch();
		SearchSolver searcher = null;
		if (this.skillFilter) {
			final List items = CharmIndex.getInstance().search(
					this.currentQuery).removeDominated().getItems();
			searcher = new SearchSolver(this.currentQuery, items);
		} else {
			searcher = new SearchSolver(this.currentQuery);
		} // 基本条件だけで結果が出なければ終了
		// With no result for the base query, the candidate loop is skipped. The buttons are
		// restored here because this path returns before the end of the method.
		if (searcher.solve().size() == 0) {
			final long endTime = System.currentTimeMillis();
			AppState.log.appendAsync("■完了：" + (endTime - startTime) + "ミリ秒", true);
			AppState.log.appendAsync("", true);
			AppState.skillSearchPanel.searchButton.setVisible(true);
			AppState.skillSearchPanel.stopButton.setVisible(false);
			this.running = false;
			return;
		}
		final List list = this.query.getAvailableItems();
		// The selection has one more slot than the base ids. The base ids are copied once and only
		// the last slot changes per candidate: base {5, 9} gives {5, 9, x} for each candidate id
		// x.
		final int baseCount = this.currentQuery.selectedIds.length;
		final int[] selection = new int[baseCount + 1];
		System.arraycopy(this.currentQuery.selectedIds, 0, selection, 0, baseCount);
		Item selected;
		for (final Iterator it = list.iterator(); it.hasNext();) {
			// The stop flag is checked only between candidates. cancel also sets limit 0 on
			// currentQuery, the query the running solver was built from.
			if (this.stopRequested) {
				final long endTime = System.currentTimeMillis();
				AppState.log.appendAsync("■中断：" + (endTime - startTime) + "ミリ秒", true);
				AppState.log.appendAsync("", true);
				this.running = false;
				return;
			}
			selected = (Item) it.next();
			selection[baseCount] = selected.id;
			this.currentQuery.setSelection(selection);

			// The charm filter is rebuilt for each candidate because it searches with
			// currentQuery, whose selection was just changed.
			if (this.skillFilter) {
				final List items = CharmIndex.getInstance().search(
						this.currentQuery).removeDominated().getItems();
				searcher = new SearchSolver(this.currentQuery, items);
			} else {
				searcher = new SearchSolver(this.currentQuery);
			}
			if (searcher.solve().size() > 0) {
				AppState.log.appendAsync(selected.name, true);
				this.results.add(selected);
			}
		}

		final long endTime = System.currentTimeMillis();
		AppState.log.appendAsync("■完了：" + (endTime - startTime) + "ミリ秒", true);
		AppState.log.appendAsync("", true);
		AppState.skillSearchPanel.searchButton.setVisible(true);
		AppState.skillSearchPanel.stopButton.setVisible(false);
		this.running = false;
		return;
	}

	@Override
	public final void cancel() {
		if (this.currentQuery != null) {
			this.currentQuery.limit = 0;
		}
		this.stopRequested = true;
		// サーチャのほうに値を見てもらう

	}

	@Override
	public final boolean isRunning() {
		return this.running;
	}

	/**
	 * Returns a copy, so callers can't change the task's own list.
	 */
	public final List getResults() {
		return new ArrayList(this.results);
	}
}
