package app.armor;

import java.util.Comparator;

final class ArrayOrderComparator implements Comparator {

	ArrayOrderComparator(ItemList list) {
	}

	/**
	 * Each getSortedSkills row is read as [id, value]. Only the first two rows are compared, so the
	 * TreeSet in removeDominated keeps one entry per group that agrees on slots, active count, row
	 * count and those two rows.
	 */
	public final int compare(final Object object, final Object object2) {
		final GearSet set1 = (GearSet) object;
		final GearSet set2 = (GearSet) object2;
		int[][] slot1 = set1.getSortedSkills();
		final int[][] slot2 = set2.getSortedSkills();
		// more slots first, then higher active count, fewer skills, higher skill values, lower skill ids
		if (set1.slotCount > set2.slotCount) {
			return -1;
		}
		if (set1.slotCount < set2.slotCount) {
			return 1;
		}
		
		final int c1 = set1.countActive();
		final int c2 = set2.countActive();
		if (c1 > c2) {
			return -1;
		}
		else if (c1 < c2) {
			return 1;
		}
		if (slot1.length < slot2.length) {
			return -1;
		}
		if (slot1.length > slot2.length) {
			return 1;
		}
		if (slot1.length == 0) {
			return 0;
		}
		// Row counts are equal at this point, so slot2 has at least as many rows as slot1.
		if (slot1[0][1] > slot2[0][1]) {
			return -1;
		}
		if (slot1[0][1] < slot2[0][1]) {
			return 1;
		}
		if (slot1.length > 1) {
			if (slot1[1][1] > slot2[1][1]) {
				return -1;
			}
			if (slot1[1][1] < slot2[1][1]) {
				return 1;
			}			
			if (slot1[0][0] < slot2[0][0]) {
				return -1;
			}
			
			if (slot1[0][0] > slot2[0][0]) {
				return 1;
			}			
			if (slot1[1][0] < slot2[1][0]) {
				return -1;
			}
			
			if (slot1[1][0] > slot2[1][0]) {
				return 1;
			}			
		}
		else {
			if (slot1[0][0] < slot2[0][0]) {
				return -1;
			}
			
			if (slot1[0][0] > slot2[0][0]) {
				return 1;
			}			
		}
		return 0;
	}
}
