package app.config;

import app.armor.Armor;

public final class WeaponSlotItem
        extends Armor {
    public WeaponSlotItem(int level) {
        super(level);
        name = new StringBuilder("\u6b66\u5668\u30b9\u30ed\uff08").append(level).append("\uff09").toString();
    }

    /**
     * The inherited slotCount is reported both as the level text and as the slot count.
     */
    @Override
    public final String getLevelText() {
        return "" + slotCount;
    }

    @Override
    public final int getSlots() {
        return slotCount;
    }
}
