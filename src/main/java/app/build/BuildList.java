/*
 * Keeps Builds in a TreeSet ordered by BuildRankComparator, or in insertion order once resetOrder
 * swaps in UnorderedComparator; the comparator, not equals, decides which adds count as
 * duplicates. A selected index, -1 when none, and a flag are stored alongside without affecting
 * the set.
 */
package app.build;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * 防具セットデータを保持するフレーム。クリアとかソートもこっちで
 */
public final class BuildList implements Iterable<Build> {

	/** ソートされたBuild集合 */
	private Set<Build> builds;

	/** フラグ */
	private boolean flag = false;

	/**
	 * 選択されたインデックス。未選択は-1
	 */
	private int selected = -1;

	/** コンストラクタ（初期化） */
	public BuildList() {
		this.builds = new TreeSet<Build>(new BuildRankComparator(this));
	}

	/** セットデータを追加 */
	public final void add(final Build set) {
		this.builds.add(set);
	}

	/** 防具セットデータをすべて追加 */
	public final void addAll(final BuildList sets) {
		// Elements are re-inserted under this list's comparator, whatever order the source used.
		this.builds.addAll(sets.builds);
	}

	/**
	 * 並べ替えを行わない空の集合に置き換える。<BR>
	 * 以後は追加した順に並ぶ
	 */
	public final void resetOrder() {
		// Existing builds are discarded along with the old ordering.
		this.builds = new TreeSet<Build>(new UnorderedComparator(this));
	}

	/** セット数を数える */
	public final int size() {
		return this.builds.size();
	}

	/** 指定されたindex(0~)番目のIterator内データを取得。見つからなければnull */
	public final Build get(final int path) {
		// Walks the iterator on each call, so cost grows with the index.
		int curr = 0;
		for (Build data : this.builds) {
			if (curr == path) {
				return data;
			}
			curr++;
		}
		return null;
	}

	/** イテレータ生成 */
	@Override
	public final Iterator<Build> iterator() {
		return this.builds.iterator();
	}

	/** フラグを返す */
	public final boolean isFlag() {
		return this.flag;
	}

	/** フラグを設定する */
	public final void setFlag(final boolean bool) {
		this.flag = bool;
	}

	/** 文字列として選択を表示する */
	public final String describeSelected() {
		return new StringBuilder().append(this.selected).toString();
	}

	/** 選択肢をセット */
	public final void setSelected(final int i) {
		this.selected = i;
	}

	/** 選択がされてるか */
	public final boolean hasSelected() {
		return (this.selected >= 0);
	}

	/** クリア */
	public final void clear() {
		this.builds.clear();
	}

	/** データをソートされたObject[][]で出力する */
	public final Object[][] toArray() {
		Object[][] out = new Object[this.builds.size()][0];
		int index = 0;
		for (Build build : this.builds) {
			// Rows come from each Build's cached getRow.
			out[index++] = build.getRow();
		}
		return out;
	}
}
