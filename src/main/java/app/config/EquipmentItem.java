/*
 * Armor entries named from EquipmentData.slotBonusNames, with indexInGroup offset by 500. The
 * no-argument form uses entry 0 and a single skill pair of -98 values. findByName scans one group
 * row of equipTable and returns the first name match, or null.
 */
package app.config;

import app.armor.Armor;

public final class EquipmentItem
        extends Armor {
    public EquipmentItem(int index) {
        super(index);
        name = EquipmentData.slotBonusNames[index];
        this.indexInGroup = index + 500;
    }

    public EquipmentItem() {
        super(0);
        name = EquipmentData.slotBonusNames[0];
        skills = new int[][]{{-98, -98}};
        this.indexInGroup = 500;
    }

    /**
     * A group outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public static Armor findByName(String name, int group) {
        EquipmentItem[] items = EquipmentData.equipTable[group];
        for (int idx = 0; idx < items.length; ++idx) {
            if (!items[idx].name.equals(name)) continue;
            return items[idx];
        }
        return null;
    }

    @Override
    public final boolean isSpecial() {
        return true;
    }
}
