/*
 * Holds the search threads in fixed slots (0 full search, 1 added-skill search, 2 watch; slot 3 is
 * never set here) and acts on them together. isAnyRunning polls each registered task. cancelWatch
 * and cancelAll request a stop and then wait for it. release cancels the tasks, forgets them and
 * clears the shared results.
 */
package search;

import app.config.AppState;

/**
 * <p>
 * このアプリの検索スレッドを管理する.
 * </p>
 */

public final class TaskManager {

	/** 登録された検索タスク (0:フル検索, 1:追加スキル検索, 2:監視) */
	private SearchTask[] tasks = new SearchTask[4];

	/**
	 * フル検索のタスクを渡す.
	 * 
	 * @param task
	 *            フル検索のタスク.
	 */
	public final void setFullTask(final FullSearchTask task) {
		this.tasks[0] = task;
	}

	/**
	 * 追加スキル検索のタスクを渡す.
	 * 
	 * @param task
	 *            追加スキル検索のタスク.
	 */
	public final void setSkillTask(final SkillSearchTask task) {
		this.tasks[1] = task;
	}

	/**
	 * 監視スレッドを渡す.
	 * 
	 * @param task
	 *            監視スレッド.
	 */
	public final void setWatchTask(final WatchSearchTask task) {
		this.tasks[2] = task;
	}

	/**
	 * どれか一つでも, 何かが実行中であるか.
	 * 
	 * @return どれか一つでも動作可能状態であるか
	 */
	public final boolean isAnyRunning() {
		for (final SearchTask task : this.tasks) {
			if (task != null) {
				if (task.isRunning()) {
					return true;
				}
			}
		}
		return false;
	}

	/** 監視のみ中止 */
	public final void cancelWatch() {
		// Polls every 100 ms until the watcher reports it is not running. FullSearchTask calls
		// this from its own thread, so that thread waits until the watcher's loop exits.
		final WatchSearchTask task = (WatchSearchTask) this.tasks[2];
		if (task != null) {
			task.cancel();
			try {
				while (task.isRunning()) {
					Thread.sleep(100);
				}
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 現在タスクに登録されている物をまとめて中止する.
	 * 
	 */
	public final void cancelAll() {

		for (final SearchTask task : this.tasks) {
			if (task != null) {
				task.cancel();
			}
		}

		// 全スレッドがいなくなるまでブロッキング
		boolean result = false;
		// Loops without sleeping until no registered thread is alive. A task that was never
		// started counts as not alive, so it does not hold up the loop.
		while (!result) {
			result = true;
			for (final SearchTask task : this.tasks) {
				if (task != null) {
					result = result && !task.isAlive();
				}
			}
		}

	}

	/**
	 * 登録されているタスクを全て停止し、解放する.
	 * 
	 */
	public final void release() {
		try {
			// Cancels the tasks held by AppState.taskManager. A RuntimeException from any cancel
			// ends this loop, but the slots below are still cleared.
			for (final SearchTask task : AppState.taskManager.tasks) {
				if (task != null) {
					task.cancel();
				}
			}
		} catch (final RuntimeException e) {
		}
		for (int i = 0; i < this.tasks.length; i++) {
			this.tasks[i] = null;
		}
		AppState.results.clear();
		// Clearing the slots lets the tasks and their data be collected before the GC request.
		// SearchTask calls this after an OutOfMemoryError.
		System.gc();
	}
}
