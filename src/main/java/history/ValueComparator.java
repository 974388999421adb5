/*
 * Orders Item objects by ascending numeric id for HistoryCache.getSortedList. The constructor
 * ignores its cache argument.
 */
package history;

import app.armor.Item;

import java.util.Comparator;

/**
 * <p>
 * ID昇順ソート用<code>Comparator</code>.
 * </p>
 *
 */
final class ValueComparator implements Comparator {
	ValueComparator(final HistoryCache cache) {
	}

	public final int compare(final Object object0, final Object object1) {
		final Item item0 = (Item) object0;
		final Item item1 = (Item) object1;
		if (item0.id > item1.id) {
			return 1;
		} else if (item0.id < item1.id) {
			return -1;
		} else {
			return 0;
		}
	}
}
