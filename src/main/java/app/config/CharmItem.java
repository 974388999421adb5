/*
 * GearSet for a fixed charm entry, named from EquipmentData.charmNames; indexInGroup is the index
 * plus 500 (index 2 gives 502), and the name serves as both label and code.
 */
package app.config;

import app.armor.GearSet;

public final class CharmItem extends GearSet {
    public CharmItem(int index) {
        super(index);
        name = EquipmentData.charmNames[index];
        indexInGroup = index + 500;
    }

    @Override
    public final boolean isSpecial() {
        return true;
    }

    @Override
    public final String toLabel() {
        return name;
    }

    @Override
    public final String getCode() {
        return name;
    }
}
