package app.armor;

import app.config.AppState;
import java.util.HashSet;
import java.util.Set;

/**
 * The exclude/fix rule table. Row 0 is 剣士 (config.modeB == 1), row 1 ガンナー. Columns 0-4 are the
 * armor groups, 5 the decorations and 6 the charms. The arrays are never replaced, only their
 * elements.
 */
public final class FilterState
{
	/** 0 all, 1 exclude the names in sets, 2 only the name in kotei. */
	public final int[][] kinds = new int[2][7];
	public final Set[][] sets = new Set[2][7];
	public final String[][] kotei = new String[2][7];

	public FilterState() {
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 7; j++) {
				sets[i][j] = new HashSet();
			}
		}
	}

	public final void reset() {
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 7; j++) {
				kinds[i][j] = 0;
				sets[i][j].clear();
				kotei[i][j] = null;
			}
		}
	}

	public final void copyFrom(FilterState other) {
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 7; j++) {
				kinds[i][j] = other.kinds[i][j];
				sets[i][j].clear();
				sets[i][j].addAll(other.sets[i][j]);
				kotei[i][j] = other.kotei[i][j];
			}
		}
	}

	/** The row of the current class. */
	private static int row() {
		return AppState.config.modeB == 1 ? 0 : 1;
	}

	public final Set[] sets() {
		return sets[row()];
	}

	public final int[] modes() {
		return kinds[row()];
	}

	public final String[] names() {
		return kotei[row()];
	}

	public final void select(int col, String name) {
		kotei[row()][col] = name;
	}
}
