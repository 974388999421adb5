/*
 * Orders material names by their position in AppState.StatKinds, then by String order; both
 * arguments must be Strings.
 */
package app.build;

import app.config.AppState;

import java.util.Comparator;

/**
 * 素材名の並び順。AppState#StatKinds での位置、次に名前で比較する。
 */
final class LabelComparator implements Comparator {
	LabelComparator(final Build parent){}

	@Override
	public final int compare(final Object nameA, final Object nameB) {
		// A name missing from StatKinds gets -1, so it sorts before every listed name.
		int out = AppState.StatKinds.indexOf(nameA) - AppState.StatKinds.indexOf(nameB);
		return (out != 0) ? out : ((String)nameA).compareTo((String)nameB);
	}
}
