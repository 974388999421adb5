/*
 * Holds one shared charm index whose buckets, grouped by set and then by slot index, are filled on
 * a background thread the constructor starts. Callers should check isReady before search or
 * buildScoreTable, since buckets stays null until the loader runs. search walks every bucket from
 * set 1, asks each charm to match the filter and drops results whose key was already seen;
 * buildScoreTable counts, per set and slot, the charms a given charm fits within.
 */
package app.charm;

import app.armor.GearSet;
import app.armor.ItemList;
import app.config.AppState;
import app.build.FilterSettings;
import app.charm.data.CastleCharmTable;
import app.charm.data.DragonStoneData;
import app.charm.data.SkyStoneData;
import app.charm.data.SoldierCharmTable;
import app.config.CharmPreset;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CharmIndex {

	/**
	 * Its length, 17, sets the score table's column count and the upper bound on settings.offset.
	 */
	private static final int[] thresholds = new int[] { 1,
		     15, 5, 13, 4, 3,
		     9, 12, 26, 18, 163,
		     401, 6, 2, 489, 802,
		     1203 };
	
	public static final DataSource[] sources = new DataSource[] {
		new SoldierCharmTable(),
		new CastleCharmTable(),
		
		new DragonStoneData(),
		new SkyStoneData()
	};
	
	private static CharmIndex instance = new CharmIndex();
	public static CharmIndex getInstance() { return instance; }
	
	// set index -> slot index -> charm map
	volatile List buckets;
	/**
	 * Volatile and written after buckets, so a thread that reads it as true also sees the assigned
	 * list.
	 */
	volatile boolean ready = false;
	
	public final boolean isReady() { return ready; }
	
	private CharmIndex() {
		Thread thread = new Thread(new CharmLoader(this));
		thread.start();
	}
	
/**
 * Row 0 stays all zero because the loop starts at set 1. Every other cell sums getRank over the
 * charms in that bucket that charm fits within.
 */
public final int[][] buildScoreTable(Charm charm) {
		
		int totalSize = buckets.size();
		
		int[][] res = new int[totalSize][thresholds.length];
		
		for (int s = 1; s < res.length; s++) {
			
			for (int d = 0; d < res[s].length; d++) {
				
				res[s][d] += sumFittingRanks(s, d, charm);
				
			}
			
		}
		
		return res;
		
	}
	
	/**
	 * Bucket set must hold a map at index slot; buildScoreTable asks for indexes up to 16, one per
	 * threshold.
	 */
	private int sumFittingRanks(int set, int slot, Charm c) {
		
		if (set == 0) {
			return 0;
		} else {
			int v = 0;
			
			List<Map<Integer, Charm>> part = (List<Map<Integer, Charm>>)buckets.get(set);
			Map<Integer, Charm> charms = part.get(slot);
			
			Iterator<Charm> charmIter = charms.values().iterator();
			while (charmIter.hasNext()) {
				
				Charm x = charmIter.next();
				
				if (c.fitsWithin(x)) {
					v += x.getRank();
				}
				
			}
			
			return v;
		}
		
	}
	
	public final ItemList search(FilterSettings settings) {
		
		ItemList result = new ItemList();
		
		if (settings.offset >= thresholds.length) return result;
		
		boolean hasSoloCharm = false;
		// When the skill with this name is selected, a single default CharmPreset is the whole
		// result.
		int index = AppState.SkillNames.indexOf("自動防御");
		for (int i : settings.selectedTypes) {
			if (i == index) {
				hasSoloCharm = true;
				break;
			}
		}
		if (hasSoloCharm) {
			result.getItems().add(new CharmPreset());
			return result;
		}
		
		Set<String> idSet = new HashSet<>();
		
		// Offset 0 becomes -1 and keeps every slot index; offset 3 keeps only slot index 2.
		int offset = settings.offset - 1;
			
		for (int set = 1; set < buckets.size(); set++) {
			
			List<Map<Integer, Charm>> part = (List<Map<Integer, Charm>>)buckets.get(set);
			
			for (int slots = 0; slots < part.size(); slots++) {
				
				if (offset >= 0 && offset != slots) continue;
				
				Map<Integer, Charm> charms = part.get(slots);
				
				for (Charm c : charms.values()) {
					
					GearSet gs = c.match(settings);
					if (gs != null) {
						
						// Charms that trim to the same key give one result, the first met in
						// bucket order.
						String key = gs.toKey();
						if (idSet.contains(key)) continue;
						
						idSet.add(key);
						result.getItems().add(gs);
						
					}
					
				}
				
			}
			
		}
		
		return result;
	}
}
