/*
 * GearSet placeholder built with 0 and flagged as a placeholder; it shows "なし" as its name, label
 * and display text and gives "護石なし" as its code.
 */
package app.config;

import app.armor.GearSet;

public final class NoneProtection extends GearSet {

	public NoneProtection() {
		super(0);
		name = "なし";
	}
	
	@Override
	public final boolean isPlaceholder() {
		return true;
	}

	@Override
	public final String toLabel() {
		return "なし";
	}

	@Override
	public final String toDisplayString() {
		return "なし";
	}

	@Override
	public final String getCode() {
		return "護石なし";
	}
}
