/*
 * Always answering 1 places each new element after all others, so every add is kept and lookups
 * never match.
 */
package app.build;

import java.util.Comparator;

/** 並べ替えを行わないComparator。常に1を返すので追加順に並ぶ */
final class UnorderedComparator implements Comparator {
	UnorderedComparator(final BuildList parent){}
	@Override
	public final int compare(final Object bA, final Object bB) {
		return 1;
	}
}
