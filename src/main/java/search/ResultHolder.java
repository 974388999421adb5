/*
 * Buffers results between the search thread and the watcher. take swaps in a new empty BuildList,
 * so the caller alone owns the list it gets back.
 */
package search;

import app.build.BuildList;
import app.build.Build;

/**
 * 検索結果を一時的に保持するためのクラス.
 * <p/>
 * 検索メインスレッドと結果表示用スレッドのデータの同期をとるための完全ロッククラス。
 */
public final class ResultHolder {
	/** 結果のキャッシュ */
	private BuildList result = new BuildList();

	/** 新しい結果を追記する */
	public final synchronized void add(final Build build) {
		result.add(build);
	}

	/** 結果を取り出す。これを呼ぶと自動的に内部のキャッシュがクリアされる */
	public final synchronized BuildList take() {
		final BuildList copy = result;
		result = new BuildList();
		return copy;
	}

	/** 溜まっている結果を捨てる */
	public final synchronized void clear() {
		result.clear();
	}
}
