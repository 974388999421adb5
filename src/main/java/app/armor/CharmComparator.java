/*
 * Orders charms for one skill id with fewer slots first, ahead of the point and name order, so
 * charms tied on all three compare as 0 and collapse into one in a TreeSet.
 */
package app.armor;

import java.util.Comparator;

final class CharmComparator implements Comparator {

	private int skillId = 0;

	public CharmComparator(CharmList list, int skillId_) {
		skillId = skillId_;
	}

	public final int compare(Object a, Object b) {
		Charm charm1 = (Charm) a;
		Charm charm2 = (Charm) b;
		if (charm1.slotCount > charm2.slotCount) {
			return 1;
		} else if (charm1.slotCount < charm2.slotCount) {
			return -1;
		}			
		
		// sort by highest # of skill points on this item, then name
		final int point1 = charm1.getSkillPoint(skillId);
		final int point2 = charm2.getSkillPoint(skillId);
		if (point1 > point2) {
			return -1;
		}
		if (point1 < point2) {
			return 1;
		}

		return charm1.name.compareTo(charm2.name);
	}
}
