package app.armor;

import java.util.Comparator;

final class SkillArrayComparator implements Comparator {

	SkillArrayComparator(final ItemList comparate) {
	}

	/**
	 * Sets with skills come before sets without. The first skill orders by ascending id, then by
	 * descending value.
	 */
	public final int compare(final Object object, final Object object2) {
		final GearSet set = (GearSet) object;
		final GearSet set2 = (GearSet) object2;
		// Neither set has skills, so only slots decide: more slots first. Equal slots still give
		// 1.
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
			final int n = set.skills[0][0];
            final int n2 = set2.skills[0][0];
            if (n != n2) {
                if (n > n2) {
                    return 1;
                }
                return -1;
            } else {
                final int n3 = set.skills[0][1];
                final int n4 = set2.skills[0][1];
                if (n3 != n4) {
                    if (n3 > n4) {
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
                    // The second skill orders by ascending id and then descending value, and
                    // remaining ties go to more slots first.
                    final int n5 = set.skills[1][0];
                    final int n6 = set2.skills[1][0];
                    if (n5 != n6) {
                        if (n5 > n6) {
                            return 1;
                        }
                        return -1;
                    } else {
                        final int n7 = set.skills[1][1];
                        final int n8 = set2.skills[1][1];
                        if (n7 != n8) {
                            if (n7 > n8) {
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
