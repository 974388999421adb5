/*
 * Keeps an ordered list of GearSet entries and offers filtered and reduced copies, in-place
 * editing, sorting, and a CSV save and load. Each method here that changes order calls reindex
 * afterward, so indexInGroup follows list position. filter and removeDominated return new lists
 * holding the same GearSet objects without reindexing, so those entries keep this list's indexes.
 */
package app.armor;

import app.build.FilterSettings;
import app.config.CharmItem;
import app.config.SetSearcher;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class ItemList implements Iterable<GearSet> {

	private List items;
	/**
	 * Used only on the result of filter's locked branch, so at most one CharmItem is added per
	 * slot count.
	 */
	private boolean[] seenSlots = new boolean[4];

	public ItemList() {
		items = new ArrayList();
	}

	public ItemList(List list_) {
		items = new ArrayList(list_);
	}

	public final ItemList filter(FilterSettings filter) {
		ItemList result = new ItemList();
		if(filter.owner != null) {
			if(filter.owner.hasElement()) {
				TreeSet treeset;
				Iterator iterator;
				// With an element set, valid entries are sorted by SkillSlotComparator for that
				// element, most points first; without one, they keep this list's order.
				for(treeset = new TreeSet(new SkillSlotComparator(this, filter.owner.element)), iterator = items.iterator(); iterator.hasNext();) {
					GearSet gearset = (GearSet)iterator.next();
					if(filter.isValidEntry(gearset)) {
						treeset.add(gearset);
					}
				}
				result.items.addAll(treeset);
			} else {
				for(Iterator iterator = items.iterator(); iterator.hasNext();) {
					GearSet gearset = (GearSet)iterator.next();
					if(filter.isValidEntry(gearset)) {
						result.items.add(gearset);
					}
				}
			}
		} else if(filter.locked) {
			for(Iterator iterator = items.iterator(); iterator.hasNext();) {
				GearSet gearset = (GearSet)iterator.next();
				if(filter.matchesEntry(gearset)) {
					if(gearset.isPlaceholder() || filter.matchesTypes(gearset)) {
						result.items.add(gearset);
					} else {
						// Entries that fail the type check are replaced by one new CharmItem per
						// nonzero slot count; for example, entries with 2, 2 and 3 slots add
						// CharmItem(2) and CharmItem(3).
						int slots = gearset.slotCount;
						CharmItem charmItem = new CharmItem(slots);
						if(slots != 0 && !result.seenSlots[slots]) {
							result.items.add(charmItem);
							result.seenSlots[slots] = true;
						}
					}
				}
			}
		} else {
			for(Iterator iterator = items.iterator(); iterator.hasNext();) {
				GearSet gearset = (GearSet)iterator.next();
				if(filter.matchesEntry(gearset)) {
					result.items.add(gearset);
				}
			}
		}
		return result;
	}

	public final ItemList removeDominated() {
		// The TreeSet keeps the first entry of each group that ArrayOrderComparator counts as
		// equal, and orders the rest by that comparator.
		TreeSet treeset = new TreeSet(new ArrayOrderComparator(this));
		treeset.addAll(items);
		ItemList itemlist = new ItemList(new ArrayList(treeset));
		List entries = itemlist.items;
		// Only entries after position j are tested against j, so the sort order decides which of
		// two entries can remove the other.
		for(int j = 0; j < entries.size() - 1; j++) {
			GearSet gearset = (GearSet)entries.get(j);
			int k = j + 1;
			while(k < entries.size()) {
				GearSet later = (GearSet)entries.get(k);
				if(later.isCoveredBy(gearset)) {
					// k stays put after a removal because the next entry shifts into position k.
					entries.remove(k);
				} else {
					k++;
				}
			}
		}

		return itemlist;
	}

	public final GearSet get(int i) {
		return (GearSet)items.get(i);
	}

	public final List getItems() {
		return items;
	}

	public final int size() {
		return items.size();
	}

	public final Iterator<GearSet> iterator() {
		return items.iterator();
	}

	public final int addFirst(final GearSet setToFirst) {
		items.add(0, setToFirst);
		reindex();
		return 0;
	}

	/**
	 * Returns the index to select next: the removed position, or the new last index when the last
	 * entry was removed (for example 1 after removing index 2 of three). Returns -1 when the entry
	 * is absent.
	 */
	public final int remove(final GearSet setToRemove) {
		final int n = this.items.indexOf(setToRemove);
		if (n < 0) {
			return -1;
		}
		this.items.remove(setToRemove);
		this.reindex();
		if (n >= this.items.size()) {
			return this.items.size() - 1;
		}
		return n;
	}

	/**
	 * Returns -1 when the entry is absent or already first; otherwise it swaps the entry with the
	 * one before it and returns its new index.
	 */
	public final int moveUp(final GearSet setToMove) {
		final int n = this.items.indexOf(setToMove);
		if (n <= 0) {
			return -1;
		}
		final GearSet set = (GearSet) this.items.get(n - 1);
		this.items.set(n - 1, setToMove);
		this.items.set(n, set);
		this.reindex();
		return n - 1;
	}

	/**
	 * Returns -1 when the entry is absent or already last.
	 */
	public final int moveDown(final GearSet setToMove) {
		final int n = this.items.indexOf(setToMove);
		if (n < 0) {
			return -1;
		}
		if (n >= this.items.size() - 1) {
			return -1;
		}
		final GearSet set = (GearSet) this.items.get(n + 1);
		this.items.set(n + 1, setToMove);
		this.items.set(n, set);
		this.reindex();
		return n + 1;
	}

	/**
	 * Writes this list to save/CHARM.csv in MS932, one line per entry and skipping placeholder and
	 * special entries. If this list is empty, the file is deleted instead. I/O errors are only
	 * printed.
	 */
	public final void saveCsv() {
		final File dir;
		if (!(dir = (new File("save"))).exists()) {
			dir.mkdir();
		}
		List<String> lines;
		List list;
		if ((list = this.items) == null || list.isEmpty()) {
			(new File("save/CHARM.csv")).delete();
			return;
		}
		lines = new ArrayList<String>();
		for (final Object entry : this.items) {
			final GearSet set = (GearSet) entry;
			if (!set.isPlaceholder() && !set.isSpecial()) {
				final String toWrite = set.joinWithComma();
				lines.add(toWrite);
			}
		}
		try {
			final File file;
			if (!(file = (new File("save/CHARM.csv"))).exists()) {
				file.createNewFile();
			}
			// FileOutputStream replaces any previous file contents, so the file holds only the
			// lines written here.
			final FileOutputStream fos = new FileOutputStream(file);
			final OutputStreamWriter osw = new OutputStreamWriter(fos, "MS932");
			try (final BufferedWriter bufferedWriter = new BufferedWriter(osw)) {
				for (final String str : lines) {
					bufferedWriter.write(str);
					bufferedWriter.newLine();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
	}
	/**
	 * Reads save/CHARM.csv, the file saveCsv writes, one GearSet.parse entry per line. A missing
	 * file gives an empty list.
	 */
	public static ItemList loadCsv() {
		ItemList itemlist = new ItemList();
		if (new File("save/CHARM.csv").exists()) {
			for (Object line : SetSearcher.readLines("save/CHARM.csv")) {
				itemlist.items.add(GearSet.parse((String) line));
			}
		}
		itemlist.reindex();
		return itemlist;
	}

	/**
	 * Keeps each entry's indexInGroup equal to its list index. Build.key and SkillSlotComparator
	 * use it.
	 */
	private void reindex() {
		for (int i = 0; i < items.size(); i++) {
			((GearSet)items.get(i)).indexInGroup = i;
		}
	}

	public final void sort() {
        // SkillArrayComparator never returns 0, so the TreeSet keeps every entry and only reorders
        // them.
        final TreeSet treeset = new TreeSet(new SkillArrayComparator(this));
        treeset.addAll(this.items);
        this.items.clear();
        this.items.addAll(treeset);
        this.reindex();
	}
}
