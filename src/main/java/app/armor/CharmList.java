/*
 * Holds charms and derives from them a filtered list, a numeric matrix for the filter's selected
 * types, and a per-skill grouping, each as a new object.
 */
package app.armor;

import app.build.FilterSettings;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public final class CharmList extends ArrayList
{

	public CharmList() {
		new TreeMap();
	}

	public CharmList(List list_) {
		super(list_);
		new TreeMap();
	}

	public final CharmList filter(FilterSettings filter) {
		CharmList result = new CharmList();
		// Without an owner, a charm must have the selected types, match the ranges and pass the
		// filter; with an owner, it needs the ranges and the owner's matchesUnit.
		if(filter.owner == null) {
			for(Iterator iterator = iterator(); iterator.hasNext();) {
				Charm item = (Charm)iterator.next();
				boolean matches = item.containsTypes(filter.selectedTypes) && filter.matchesRanges(item) && filter.matchesFilter(item);
				if(matches) {
					result.add(item);
				}
			}

		} else {
			for(Iterator iterator = iterator(); iterator.hasNext();) {
				Charm item = (Charm)iterator.next();
				boolean matches = filter.matchesRanges(item) && filter.owner.matchesUnit(item);
				if(matches) {
					result.add(item);
				}
			}

		}
		return result;
	}

	/**
	 * Row i is charm i: column 0 holds its slot count and the rest hold its valuesFor values, so 1
	 * slot with {2, 0} gives [1, 2, 0]. arraycopy throws if valuesFor returns more values than
	 * there are selected types.
	 */
	public final int[][] toMatrix(FilterSettings filter) {
		int[][] matrix = new int[size()][filter.selectedTypes.length + 1];
		for(int i = 0; i < matrix.length; i++) {
			Charm item = (Charm)get(i);
			matrix[i][0] = item.slotCount;
			int values[] = item.valuesFor(filter);
			System.arraycopy(values, 0, matrix[i], 1, values.length);
		}

		return matrix;
	}

	public final Charm findByName(String s) {
		for(Iterator iterator = iterator(); iterator.hasNext();) {
			Charm item = (Charm)iterator.next();
			if(item.name.equals(s)) {
				return item;
			}
		}

		return null;
	}

	public final TreeMap groupBySkill() {
		TreeMap treemap = new TreeMap();
		Iterator iterator = iterator();
		do {
			if(!iterator.hasNext()) {
				break;
			}
			Charm item = (Charm)iterator.next();
			int skills[][] = item.skills;
			int i = skills.length;
			for(int j = 0; j < i; j++) {
				int skill[] = skills[j];
				// Only skills with positive points count, so a charm joins the set of each such
				// skill and no other.
				if(skill[1] > 0) {
					int k = skill[0];
					if(treemap.containsKey(Integer.valueOf(k))) {
						((TreeSet)treemap.get(Integer.valueOf(k))).add(item);
					} else {
						TreeSet treeset = new TreeSet(new CharmComparator(this, k));
						treeset.add(item);
						treemap.put(Integer.valueOf(k), treeset);
					}
				}
			}

		} while(true);
		return treemap;
	}
}
