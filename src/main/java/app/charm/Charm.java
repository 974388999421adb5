/*
 * Decodes a charm packed into one int, up to two signed skill entries plus a slot count, and
 * compares it with other charms and with filter settings. getEntries turns the bit fields into
 * id/points pairs that both fitsWithin and match read.
 */
package app.charm;

import app.armor.GearSet;
import app.build.FilterSettings;
import app.charm.data.CastleCharmTable;
import app.charm.data.DragonStoneData;
import app.charm.data.SkyStoneData;
import app.charm.data.SoldierCharmTable;
import app.config.CharmPreset;
import util.Entries;

import java.util.ArrayList;
import java.util.List;

public final class Charm {

	private int packed;
	private int slots;
	
	static {
		DataSource[] sources = new DataSource[] {
			new SoldierCharmTable(),
			new CastleCharmTable(),
			new DragonStoneData(),
			new SkyStoneData()
		};
	}
	
	/**
	 * slots starts at 1 and getRank returns it, so each charm adds 1 to score table sums.
	 */
	public Charm(int packed) {
		this.packed = packed;
		slots = 1;
	}
	
	public final int getRank() {
		return slots;
	}
	
	/*
	 * Bit layout of the packed value:
	 *   bits 19-25  first skill id (0x7F = none)
	 *   bits 14-18  first skill points (bit 18 set = negative)
	 *   bits 7-13   second skill id (0x7F = none)
	 *   bits 2-6    second skill points (bit 6 set = negative)
	 *   bits 0-1    slots
	 */
	
	private int getPrimaryId() { return ((packed & 0x03FFFFFF) >>> 19); }
	
	/**
	 * Sign-magnitude: bit 18 is the sign, so field 0b10011 gives -3 and 0b00011 gives 3.
	 */
	private int getPrimaryValue() {
		int bitmask = (packed & 0x0007FFFF) >>> 14;
		int r = bitmask >> 4;
		return r > 0 ? -(bitmask & 15) : bitmask & 15;
	}

	private int getSecondaryId() {
		
		return  (packed & 0x00003FFF) >>> 7;
	}

	private boolean hasPrimary() {
		return getPrimaryId() != 0x7F;
	}
	
	/**
	 * One entry yields only the primary pair; two also decode bits 2-6 in the same sign-magnitude
	 * way; none yields an empty array.
	 */
	private int[][] getEntries() {
		
		int count = 0;
		if (hasPrimary()) count++;
		if (getSecondaryId() != 0x7F) count++;
		
		if (count == 1)
			return new int[][] { {getPrimaryId(), getPrimaryValue()}};
		
		if (count == 2) {
			int[][] r = new int[2][];
			r[0] = new int[] {getPrimaryId(), getPrimaryValue()};
			int v = (packed & 0x0000007F) >>> 2;
			int sign = v >> 4;
			r[1] = new int[] { getSecondaryId(), sign > 0 ? -(v & 15) : v & 15};
			return r;
		}
		
		return new int[][] {};
		
	}
	
	/**
	 * Slots must not exceed c's, and each skill needs at least its points in c, a missing skill
	 * counting as 0: {5:3} fits {5:4} but not {7:2}.
	 */
	public final boolean fitsWithin(Charm c) {
if (((packed & 3) > (c.packed & 3))) return false;
		
		int[][] my = getEntries();
		int[][] comp = c.getEntries();
		
		for (int[] item : my) {
			int a = item[0];
			int v = item[1];
			
			int v2 = 0;
			
			for (int[] compEntry : comp) {
				if (a == compEntry[0]) {
					v2 = compEntry[1];
					break;
				}
			}
			
			if (v > v2) {
				return false;
			}
		}
		
		return true;
	}
	
	private GearSet toEmptyResult() {
		return new GearSet("", packed & 3, getEntries());
	}
	
	/**
	 * A charm without a primary skill, or whose two skills are both selected, comes back whole;
	 * one selected skill whose Entries.lookup value is zero or less rejects the charm with null;
	 * otherwise only the selected entries are kept, none if nothing matched.
	 */
	public final GearSet match(FilterSettings settings) {
		
		if (!hasPrimary()) {
			return toEmptyResult();
		}
		
		int[][] entries = getEntries();

		List<Integer> matches = new ArrayList<>();
		for (int id : settings.selectedTypes) {
			
			for (int[] entry : entries) {
				if (entry[0] == id) {
					matches.add(entry[0]);
				}
			}
			
		}
		
		if (matches.size() == 2) return toEmptyResult(); // both skills of the charm are selected
		if (matches.size() == 1) {
			int selectedId = matches.get(0);
			if (Entries.lookup(selectedId, entries) <= 0) {
				return null;
			}
		}
		
		List<int[]> filteredParts = new ArrayList<>();
		for (int[] entry : entries) {
			if (matches.contains(entry[0])) filteredParts.add(entry);
		}
		
		return new CharmPreset(packed & 3, filteredParts.toArray(new int[][] {}));
	}
	
}
