/*
 * Orders armor pieces by final defense ascending, then by summed element resistance ascending,
 * then by name, so pieces equal on all three compare as 0.
 */
package app.armor;

import java.util.Comparator;

final class ArmorComparator implements Comparator {

	ArmorComparator(ArmorGroup group) {
	}

	public final int compare(Object a, Object b) {
		Armor one = (Armor)a;
		Armor other = (Armor)b;
		return one.finalDefense <= other.finalDefense? one.finalDefense >= other.finalDefense? one.totalElementRes() <= other.totalElementRes()? one.totalElementRes() >= other.totalElementRes()? one.name.compareTo(other.name) : 1 : -1 : 1 : -1;
	}
}
