/*
 * Holds the filter state for a build search and decides which armor pieces, gear sets, charms and
 * slot records pass it. setSelection fills selectedIds and caches each item's group and max level
 * in parallel arrays that matchesEntry, containsAnyType, matchesTypes and getAvailableItems read,
 * so selections should go through it. The rule table is read by a row chosen from modeB (1 picks
 * row 0, any other value row 1) and a column that is the armor's group index, or 5 for charms and
 * 6 for gear sets. The three copy methods build a cut-down copy, a single-result search copy and a
 * full copy.
 */
package app.build;

import app.armor.Armor;
import app.armor.Charm;
import app.armor.FilterState;
import app.armor.GearSet;
import app.armor.Item;
import app.config.AppState;
import app.config.CharmItem;
import app.config.EquipmentItem;
import app.config.Rank;
import app.config.WeaponSlotItem;
import ui.filter.ItemFilter;
import util.IdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FilterSettings {
    public int modeA = 1;
    public int modeB = 1;
    public int requiredCount = 3;
    public int fallbackCount = -2;
    public Rank primaryFilter = new Rank(99);
    public Rank secondaryFilter = new Rank(99);
    public int offset = 0;
    public FilterState ruleTable = new FilterState();
    public int[] selectedIds = new int[0];
    public int[] selectedTypes = new int[0];
    public int[] selectedLevels = new int[0];
    public boolean enabled = true;
    public int limit = 9999;
    public ItemFilter owner = null;
    public boolean locked = false;

    /**
     * The three arrays stay the same length, and selectedTypes[i] and selectedLevels[i] always
     * describe the item for selectedIds[i]; each normalized id is looked up in AppState.itemsById.
     */
    public final void setSelection(int[] ids) {
        this.selectedIds = IdUtils.normalize(ids);
        int[] types = new int[this.selectedIds.length];
        int[] levels = new int[this.selectedIds.length];
        for (int i = 0; i < this.selectedIds.length; i++) {
            Item item = AppState.itemsById.get(this.selectedIds[i]);
            levels[i] = item.getMaxLevel();
            types[i] = item.group;
        }
        this.selectedTypes = types;
        this.selectedLevels = levels;
    }

    /**
     * WeaponSlotItem goes only through the slot-count check. Other armor must first pass the rule
     * table, unless the filter is disabled. Placeholders and EquipmentItem then pass outright, and
     * the rest must also pass the gender, type and rank checks.
     */
    public final boolean matchesItem(Armor armor) {
        if (armor instanceof WeaponSlotItem) return matchesRecord((WeaponSlotItem) armor);

        boolean passes;
        if (!enabled) {
            passes = true;
        } else {
            int groupIndex = armor.groupIndex;
            // Row selection, for example: modeB 2, or 0, reads row 1, and only modeB 1 reads row
            // 0.
            int i = modeB == 1 ? 0 : 1;
            // Kind 0 accepts all, kind 1 rejects names in the set, any other kind requires the
            // exact name stored in kotei.
            switch (ruleTable.kinds[i][groupIndex]) {
                case 0:
                    passes = true;
                    break;
                case 1:
                    passes = !ruleTable.sets[i][groupIndex].contains(armor.name);
                    break;
                default:
                    passes = armor.name.equals(ruleTable.kotei[i][groupIndex]);
                    break;
            }
        }

        if (!passes) return false;
        if (armor.isPlaceholder() || (armor instanceof EquipmentItem)) return true;
        if (!matchesTypeFilter(armor) || !matchesLevelFilter(armor) || !matchesRange(armor)) return false;
        return true;
    }

    /**
     * Column 6 holds gear-set exclusions keyed by the set joined with commas. Here any kind other
     * than 1 passes, so kind 2 is not an exact-match rule for gear sets.
     */
    public final boolean matchesEntry(GearSet gearSet) {
        int pass;
        if (enabled) {
            int i = modeB == 1 ? 0 : 1;
            switch (ruleTable.kinds[i][6]) {
                case 0:
                    pass = 1;
                    break;
                case 1:
                    Set set = ruleTable.sets[i][6];
                    pass = set.contains(gearSet.joinWith(",")) ? 0 : 1;
                    break;
                default:
                    pass = 1;
                    break;
            }
        } else {
            pass = 1;
        }
        if (pass == 0) return false;
        if (gearSet.isPlaceholder() || (gearSet instanceof CharmItem)) return true;
        // A set holding none of selectedTypes passes only if it has at least one slot. A set
        // holding some of them must also pass containsTypes for the whole selection.
        if (!matchesTypes(gearSet)) {
            if (gearSet.slotCount == 0) return false;
        } else if (!gearSet.containsTypes(selectedTypes)) return false;
        // A set is rejected only when both the hall rank and the village rank fail their filters.
        if (!primaryFilter.isAtLeast(gearSet.hallRank) && !secondaryFilter.isAtLeast(gearSet.villageRank)) return false;
        return true;
    }

    /**
     * owner starts as null, so it must be assigned before this is called, or a
     * NullPointerException results.
     */
    public final boolean isValidEntry(GearSet gearSet) {
        if (gearSet.isPlaceholder()) return false;
        return owner.matchesItem(gearSet);
    }

    /**
     * A requiredCount of -1 matches only records with zero slots. Any other value needs an exact
     * slot count, so the default of 3 accepts only three-slot records.
     */
    public final boolean matchesRecord(WeaponSlotItem slot) {
        if (requiredCount == -1) {
            if (slot.slotCount == 0) return true;
            return false;
        }
        if (slot.slotCount == requiredCount) return true;
        return false;
    }

    /**
     * modeA 1 accepts gender 0 or 1, and modeA 2 accepts gender 0 or 2. Mode 0 and any other mode
     * accept everything, so gender 0 passes in every mode.
     */
    public final boolean matchesTypeFilter(Armor armor) {
        switch (modeA) {
            case 0:
                return true;
            case 1:
                if (armor.gender == 0 || armor.gender == 1) return true;
                break;
            case 2:
                if (armor.gender == 0 || armor.gender == 2) return true;
                break;
            default:
                return true;
        }
        return false;
    }

    /**
     * This mirrors matchesTypeFilter but tests armor.type against modeB, so type 0 always passes.
     */
    public final boolean matchesLevelFilter(Armor armor) {
        switch (modeB) {
            case 0:
                return true;
            case 1:
                if (armor.type == 0 || armor.type == 1) return true;
                break;
            case 2:
                if (armor.type == 0 || armor.type == 2) return true;
                break;
            default:
                return true;
        }
        return false;
    }

    /**
     * Either rank filter is enough, for example a hall-rank miss still passes on the village rank.
     */
    public final boolean matchesRange(Armor armor) {
        if (primaryFilter.isAtLeast(armor.hallRank)) return true;
        if (secondaryFilter.isAtLeast(armor.villageRank)) return true;
        return false;
    }

    /**
     * True only for kind exactly 2 with a matching name. matchesItem compares with kotei for every
     * kind other than 0 and 1.
     */
    public final boolean matchesExactly(Armor armor) {
        if (!enabled) return false;
        int groupIndex = armor.groupIndex;
        int i = modeB == 1 ? 0 : 1;
        if (ruleTable.kinds[i][groupIndex] != 2) return false;
        return armor.name.equals(ruleTable.kotei[i][groupIndex]);
    }

    /**
     * Only kind 1 in column 5 can reject a charm, by its name. Every other kind lets the charm
     * through.
     */
    public final boolean matchesFilter(Charm charm) {
        if (!enabled) return true;
        int i = modeB == 1 ? 0 : 1;
        switch (ruleTable.kinds[i][5]) {
            case 0:
                return true;
            case 1:
                if (ruleTable.sets[i][5].contains(charm.name)) return false;
                break;
            default:
                break;
        }
        return true;
    }

    public final boolean containsAnyType(Armor armor) {
        return armor.hasAnyType(selectedTypes);
    }

    public final boolean matchesTypes(GearSet gearSet) {
        return gearSet.hasAnyType(selectedTypes);
    }

    public final boolean matchesRanges(Charm charm) {
        if (primaryFilter.isAtLeast(charm.hallRank)) return true;
        if (secondaryFilter.isAtLeast(charm.villageRank)) return true;
        return false;
    }

    /**
     * Compares by reference (==) with the item objects stored in AppState.itemsById, not by id or
     * equals.
     */
    public final boolean containsItem(Item item) {
        for (int i = 0; i < selectedIds.length; i++) {
            Item candidate;
            if ((candidate = AppState.itemsById.get(selectedIds[i])) == item) return true;
        }
        return false;
    }

    /**
     * Only the two modes carry over. enabled is forced to false, so matchesItem, matchesEntry and
     * matchesFilter skip the rule table. Every other field keeps its constructor default.
     */
    public final FilterSettings copyBasic() {
        FilterSettings copy = new FilterSettings();
        copy.modeA = modeA;
        copy.modeB = modeB;
        copy.enabled = false;
        return copy;
    }

    /**
     * A fallbackCount of -2, the default, sets both counts in the copy to 3. Any other value
     * becomes both requiredCount and fallbackCount. limit is forced to 1 and locked keeps its
     * default.
     */
    public final FilterSettings copyForSearch() {
        FilterSettings copy = new FilterSettings();
        copy.modeA = modeA;
        copy.modeB = modeB;
        if (fallbackCount == -2) {
            copy.fallbackCount = 3;
            copy.requiredCount = 3;
        } else {
            copy.fallbackCount = fallbackCount;
            copy.requiredCount = fallbackCount;
        }
        // The Rank objects are shared by reference, while the selection arrays below get fresh
        // copies.
        copy.primaryFilter = primaryFilter;
        copy.secondaryFilter = secondaryFilter;
        copy.ruleTable.copyFrom(ruleTable);
        copy.enabled = enabled;
        copy.selectedIds = new int[selectedIds.length];
        System.arraycopy(selectedIds, 0, copy.selectedIds, 0, selectedIds.length);
        copy.selectedTypes = new int[selectedTypes.length];
        System.arraycopy(selectedTypes, 0, copy.selectedTypes, 0, selectedTypes.length);
        copy.selectedLevels = new int[selectedLevels.length];
        System.arraycopy(selectedLevels, 0, copy.selectedLevels, 0, selectedLevels.length);
        copy.offset = offset;
        copy.limit = 1;
        return copy;
    }

    public final FilterSettings copyFull() {
        FilterSettings copy = new FilterSettings();
        copy.modeA = modeA;
        copy.modeB = modeB;
        copy.requiredCount = requiredCount;
        copy.fallbackCount = fallbackCount;
        copy.primaryFilter = primaryFilter;
        copy.secondaryFilter = secondaryFilter;
        copy.ruleTable.copyFrom(ruleTable);
        copy.enabled = enabled;
        copy.selectedIds = new int[selectedIds.length];
        System.arraycopy(selectedIds, 0, copy.selectedIds, 0, selectedIds.length);
        copy.selectedTypes = new int[selectedTypes.length];
        System.arraycopy(selectedTypes, 0, copy.selectedTypes, 0, selectedTypes.length);
        copy.selectedLevels = new int[selectedLevels.length];
        System.arraycopy(selectedLevels, 0, copy.selectedLevels, 0, selectedLevels.length);
        copy.locked = locked;
        copy.offset = offset;
        copy.limit = limit;
        return copy;
    }

    /**
     * Walks hunterSkillIds when modeB is 1, otherwise gunnerSkillIds, and keeps only items with a
     * level of 0 or more. An item is dropped when a selected entry of the same group has a max
     * level at least as high as the item's level. For example, with group 3 selected at max level
     * 2, a group-3 item at level 1 is dropped and one at level 3 is kept.
     */
    public final List getAvailableItems() {
        List list = new ArrayList();

        List<Integer> order;
        for (Integer id : order = modeB == 1 ? AppState.hunterSkillIds : AppState.gunnerSkillIds) {
            Item item;
            if ((item = AppState.itemsById.get(id)).level >= 0) {
                boolean ok = true;
                for (int i = 0; i < selectedTypes.length; i++) {
                    if (item.group == selectedTypes[i] && item.level <= selectedLevels[i]) {
                        ok = false;
                        break;
                    }
                }
                if (ok) list.add(item);
            }
        }

        // Every selected id that is a conflict key removes its conflicting items. Because the raw
        // List takes remove(Object), each removal drops the first equal element.
        for (Integer conflictKey : AppState.conflicts.keySet()) {
            int[] ids;
            int length = (ids = selectedIds).length;
            for (int i = 0; i < length; i++) {
                int id;
                if ((id = ids[i]) == conflictKey.intValue()) {
                    for (Integer other : AppState.conflicts.get(conflictKey)) {
                        list.remove(AppState.itemsById.get(other.intValue()));
                    }
                }
            }
        }

        return list;
    }

    /**
     * For each conflict key, the first selected id found in its conflict set is replaced by the
     * key in a fresh copy of selectedIds, giving at most one array per key. For example,
     * selectedIds {10, 20} with conflicts {5: {20}} yields one array, {10, 5}.
     */
    public final List getCombinations() {
        List list = new ArrayList();

        for (Integer key : AppState.conflicts.keySet()) {
            Set set = AppState.conflicts.get(key);
            for (int i = 0; i < selectedIds.length; i++) {
                if (set.contains(selectedIds[i])) {
                    int[] combo = new int[selectedIds.length];
                    System.arraycopy(selectedIds, 0, combo, 0, selectedIds.length);
                    combo[i] = key;
                    list.add(combo);
                    break;
                }
            }
        }

        return list;
    }
}
