/*
 * Orders GearSet entries for one skill id by points descending, then levelOf descending, then
 * indexInGroup ascending. A full tie returns -1, so no pair compares as 0 and ItemList.filter's
 * TreeSet keeps each valid entry.
 */
package app.armor;

import java.util.Comparator;

final class SkillSlotComparator implements Comparator {

	private int skillId = -1;

	public SkillSlotComparator(ItemList list, int skillId_) {
		skillId = skillId_;
	}

	public final int compare(Object a, Object b) {
		final GearSet set1 = (GearSet) a;
		final GearSet set2 = (GearSet) b;
		
		final int skillP1 = (set1).getSkillPoint(skillId);
		final int skillP2 = (set2).getSkillPoint(skillId);
		if (skillP1 > skillP2) {
			return -1;
		} else if (skillP1 < skillP2) {
			return 1;
		}
		
		final int skillL1 = (set1).levelOf(skillId);
		final int skillL2 = (set2).levelOf(skillId);
		if (skillL1 > skillL2) {
			return -1;
		}
		if (skillL1 < skillL2) {
			return 1;
		}
		
		final int pos1 = (set1).indexInGroup;
		final int pos2 = (set2).indexInGroup;
		if (pos1 < pos2) {
			return -1;
		}
		else if (pos1 > pos2) {
			return 1;
		}
		
		return -1;
	}
}
