/*
 * Armor placeholder built with 0, named "装備なし" and flagged as a placeholder.
 */
package app.config;

import app.armor.Armor;

public final class NoneEquipment extends Armor {

	public NoneEquipment() {
		super(0);
		name = "装備なし";
	}
	
    @Override
    public final boolean isPlaceholder() { return true; }
}
