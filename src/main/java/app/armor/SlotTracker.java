/*
 * Tracks free points and the open slots per level, and canFill checks whether a record's charms
 * fit. canFill consumes the counts it checks, so each new check needs a fresh clone.
 */
package app.armor;

import app.build.RecordSource;

public final class SlotTracker {

	public int freePoints;
	public int slotCounts[] = new int[3];
	public int level1Needed;
	public int extra;

	public final void addSlot(int level) {
		// Levels 1 to 3 map to indexes 0 to 2; level 0 or below is ignored.
		if (level > 0) {
			slotCounts[level - 1] = (slotCounts[level - 1] + 1);
		}
	}

	public final boolean canFill(RecordSource option) {
		for (Charm charm : option.getBoostedCharms()) {
			freePoints = freePoints - charm.slotCount;
		}

		if (freePoints < 0) {
			return false;
		}
		for (Charm charm : option.getPlainCharms()) {
			switch (charm.slotCount) {
			default:
				break;

			case 1:
				level1Needed = level1Needed + 1;
				break;

			case 2:
				// A 2-slot charm takes a level-2 slot, or else splits a level-3 slot and returns
				// the leftover single slot to level 1.
				if (slotCounts[1] > 0) {
					
					slotCounts[1] = slotCounts[1] - 1;
				} else {
					if (slotCounts[2] <= 0) {
						return false;
					}
					
					slotCounts[2] = slotCounts[2] - 1;
					slotCounts[0] = slotCounts[0] + 1;
				}
				break;

			case 3:
				if (slotCounts[2] > 0) {
					
					slotCounts[2] = slotCounts[2] - 1;
				} else {
					return false;
				}
				break;
			}
		}


		// Level-1 needs may use free points or any slot, weighted 1, 2 and 3 by level; for
		// example, 0 free points with counts [1, 1, 0] gives capacity 3, so 3 needed returns true.
		if (level1Needed <= ((freePoints + slotCounts[0] + (slotCounts[1] << 1) + slotCounts[2] * 3))) {
			return true;
		}

		return false;
	}

	public final SlotTracker clone() {
		SlotTracker slottracker = new SlotTracker();
		slottracker.freePoints = freePoints;
		int counts[] = new int[slotCounts.length];
		System.arraycopy(slotCounts, 0, counts, 0, slotCounts.length);
		slottracker.slotCounts = counts;
		slottracker.level1Needed = level1Needed;
		slottracker.extra = extra;
		return slottracker;
	}
}
