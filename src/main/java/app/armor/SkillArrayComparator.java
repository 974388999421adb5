/*
 * Orders GearSet entries by their skill rows, read as [id, points]. Entries with skills come
 * before those without; then a lower first id comes first, then more first points. Entries with
 * more than one row come before single-row ones, then the second id and points are compared the
 * same way, and more slots win any remaining tie. No branch returns 0, so ItemList.sort keeps
 * every entry.
 */
package app.armor;

import java.util.Comparator;

final class SkillArrayComparator implements Comparator {

	SkillArrayComparator(final ItemList list) {
	}

	public final int compare(final Object object, final Object object2) {
		final GearSet set = (GearSet) object;
		final GearSet set2 = (GearSet) object2;
		// Two entries without skills fall back to slot count; for example, 3 slots against 1 gives
		// -1.
		if (set.skills.length == 0 && set2.skills.length == 0) {
            if (set.slotCount > set2.slotCount) {
                return -1;
            }
			return 1;
		} else if (set.skills.length > 0 && set2.skills.length == 0) {
			return -1;
		} else if (set.skills.length == 0 && set2.skills.length > 0) {
			return 1;
		} else {
			final int id1 = set.skills[0][0];
            final int id2 = set2.skills[0][0];
            if (id1 != id2) {
                if (id1 > id2) {
                    return 1;
                }
                return -1;
            } else {
                final int points1 = set.skills[0][1];
                final int points2 = set2.skills[0][1];
                if (points1 != points2) {
                    if (points1 > points2) {
                        return -1;
                    }
                    return 1;
                } else if (set.skills.length == 1 && set2.skills.length == 1) {
                    if (set.slotCount > set2.slotCount) {
                        return -1;
                    }
                    return 1;
                } else if (set.skills.length > 1 && set2.skills.length == 1) {
                    return -1;
                } else if (set.skills.length == 1 && set2.skills.length > 1) {
                    return 1;
                } else {
                    final int secondId1 = set.skills[1][0];
                    final int secondId2 = set2.skills[1][0];
                    if (secondId1 != secondId2) {
                        if (secondId1 > secondId2) {
                            return 1;
                        }
                        return -1;
                    } else {
                        final int secondPoints1 = set.skills[1][1];
                        final int secondPoints2 = set2.skills[1][1];
                        if (secondPoints1 != secondPoints2) {
                            if (secondPoints1 > secondPoints2) {
                                return -1;
                            }
                            return 1;
                        } else if (set.slotCount > set2.slotCount) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                }
            }
		}
	}
}
