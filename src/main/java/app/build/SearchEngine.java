/*
 * Searches decoration placements for one build by widening a list of RecordSource candidates one
 * selected skill at a time, then keeping only the candidates that reach every skill's level. The
 * static helpers do the vector and bitmask arithmetic used by the search code.
 */
package app.build;

import app.armor.CharmList;
import app.armor.Item;
import app.config.AppState;
import app.config.SetSearcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * 1つの防具セットに付ける装飾品の検索。<BR>
 * 探索(math)が使うベクトル計算もここに置く。
 */
public final class SearchEngine {
	/** 対象の防具セット */
	private final Build build;
	/** 装飾品を使ってよいか（「装飾品なし」で検索したときは偽） */
	private final boolean decorationsAllowed;
	private SearchResult result;
	/** 頑張り度で打ち切ったか */
	private boolean limited = false;

	public SearchEngine(final Build build, final boolean decorationsAllowed) {
		this.build = build;
		this.decorationsAllowed = decorationsAllowed;
		this.result = new SearchResult(build);
	}

	/**
	 * 選択スキルごとに、足りない装飾品の付け方を広げていく。<BR>
	 * 最後にすべての選択スキルを満たすものだけを残す。
	 */
	public final void search() {
		// A fresh result is made on each call, so when decorations are not allowed the result
		// stays empty.
		this.result = new SearchResult(this.build);
		if (!this.decorationsAllowed) {return;}
		final FilterSettings profile = this.build.profile;
		final TreeMap bySkill = AppState.allCharms.filter(profile).groupBySkill();
		List<RecordSource> sources = new ArrayList<>();
		sources.add(new RecordSource(this.build));
		for (int id : profile.selectedIds) {
			final Item item = AppState.itemsById.get(id);
			// decos holds the filtered charms for this skill system, or null when none pass the
			// filter.
			final Collection decos = (Collection) bySkill.get(item.group);
			final List<RecordSource> next = new ArrayList<>();
			for (RecordSource rs : sources) {
				// 既に満たしていればそのまま残す
				if (this.build.getValueWith(item.group, rs) >= item.level) {
					next.add(rs);
				} else if (decos != null) {
					next.addAll(new SetSearcher(this.build, new CharmList(new ArrayList(decos)), item, rs).buildResults());
				}
				// Once next reaches profile.limit, the remaining sources for this skill are not
				// expanded and limited is set.
				if (next.size() >= profile.limit) {
					this.limited = true;
					break;
				}
			}
			sources = next;
		}
		// The final pass keeps only the sources that meet every selected skill's level at the same
		// time.
		for (RecordSource rs : sources) {
			if (this.satisfies(rs)) {this.result.add(rs);}
		}
	}

	private boolean satisfies(final RecordSource rs) {
		for (int id : this.build.profile.selectedIds) {
			final Item item = AppState.itemsById.get(id);
			if (this.build.getValueWith(item.group, rs) < item.level) {return false;}
		}
		return true;
	}

	public final SearchResult getResult() {
		return this.result;
	}

	public final boolean isLimited() {
		return this.limited;
	}

	/** out[mask] = mask のビットが立つ v[i] の合計（長さ 2^n） */
	public static int[] expand(final int[] v) {
		int[] out = new int[1 << v.length];
		for (int mask = 1; mask < out.length; mask++) {
			// mask & (mask - 1) clears the lowest set bit, so each sum adds one element to a
			// smaller subset already filled; v = {2,5} gives {0,2,5,7}.
			out[mask] = out[mask & (mask - 1)] + v[Integer.numberOfTrailingZeros(mask)];
		}
		return out;
	}

	/** どこかで a[i] < need[i] */
	public static boolean isInsufficient(final int[] a, final int[] need) {
		for (int i = 0; i < need.length; i++) {
			if (a[i] < need[i]) {return true;}
		}
		return false;
	}

	public static boolean isInsufficientAt(final int[] a, final int[] need, final int i) {
		return a[i] < need[i];
	}

	/** 不足が最も大きい位置。不足がなければ0 */
	public static int deficitIndex(final int[] a, final int[] need) {
		int index = 0;
		int gap = 0;
		// The loop starts at 1, so index 0 is returned when no later position lacks more; a =
		// {0,3,1} and need = {0,5,4} give 2.
		for (int i = 1; i < need.length; i++) {
			if (need[i] - a[i] > gap) {
				gap = need[i] - a[i];
				index = i;
			}
		}
		return index;
	}

	/** c[1..3] の個数を3ビットずつ詰める（最大 384） */
	public static int comboKey(final int[] c) {
		// c = {0,1,2,3} gives 1 + 16 + 192 = 209; each count must fit in 3 bits to keep the fields
		// apart.
		return c[1] + (c[2] << 3) + (c[3] << 6);
	}

	/** c[0] = 0 で c[1..n] の合計が max 以下の組をすべて */
	public static int[][] combinations(final int n, final int max) {
		List<int[]> out = new ArrayList<>();
		int[] c = new int[n + 1];
		int sum = 0;
		while (true) {
			out.add(c.clone());
			// 桁上がりしながら数える
			int i = 1;
			for (; i <= n; i++) {
				if (sum < max) {c[i]++; sum++; break;}
				sum -= c[i];
				c[i] = 0;
			}
			// i past n means every digit was reset, so every combination has been listed.
			if (i > n) {return out.toArray(new int[0][]);}
		}
	}

	/** すべての値を m 倍したコピー */
	public static int[][][] mergeGroups(final int[][][] data, final int m) {
		int[][][] out = new int[data.length][][];
		for (int g = 0; g < data.length; g++) {
			out[g] = new int[data[g].length][];
			for (int r = 0; r < data[g].length; r++) {
				out[g][r] = new int[data[g][r].length];
				for (int k = 0; k < data[g][r].length; k++) {
					out[g][r][k] = data[g][r][k] * m;
				}
			}
		}
		return out;
	}
}
