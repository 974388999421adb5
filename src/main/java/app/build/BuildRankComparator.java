/*
 * Sorts Builds by activeCount descending, then total defense descending, resistance total
 * descending and key ascending; it returns 0 only when all four match, so BuildList drops such a
 * build as a duplicate.
 */
package app.build;

import java.util.Comparator;

/**
 * 防具セット比較演算子
順番
	0:activeCount		... 多い順
	1:防御力合計		... 高い順
	2:耐性合計			... 高い順
	3:キー				... 小さい順
 */
final class BuildRankComparator implements Comparator {
	BuildRankComparator(final BuildList parent){}

	@Override
	public final int compare(final Object bA, final Object bB) {
		Build a = (Build)bA;
		Build b = (Build)bB;

		if      (b.activeCount > a.activeCount){return  1;
		} else if(b.activeCount < a.activeCount){return -1;}

		int baseA = a.getTotalBase();
		int baseB = b.getTotalBase();

		if      (baseA < baseB) {return 1;
		} else if(baseA > baseB) {return -1;}

		int tA = a.getTotalBonus();
		int tB = b.getTotalBonus();

		if      (tA < tB) {return 1;
		} else if(tA > tB) {return -1;}

		// 最後にキーで比較する
		if(a.key > b.key) {return 1;
		} else if(a.key < b.key) {return -1;}

		return 0;
	}
}
