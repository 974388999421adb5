/*
 * Orders Items for Build.collectEffects: positive level before negative, then ascending id, then
 * name; the sign step is skipped when either level is zero.
 */
package app.build;

import app.armor.Item;

import java.util.Comparator;

/**
 * Itemの並び順。<BR>
 * 値が正のものを負のものより先に並べ、次にID、最後に名前で比較する。
 */
final class BuildCellComparator implements Comparator {
	BuildCellComparator(final Build parent){}

	@Override
	public final int compare(final Object cellA, final Object cellB) {
		Item a = (Item)cellA;
		Item b = (Item)cellB;
		int out;

		// 正の値を負の値より先に並べる
		if (a.level > 0 && b.level < 0) { return -1;
		} else if (a.level < 0 && b.level > 0) { return 1;}

		if (a.id < b.id)      { out = -1;
		} else if (a.id > b.id) { out =  1;
		} else {
			out = a.name.compareTo(b.name);
		}
		return out;
	}
}
