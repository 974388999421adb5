/*
 * Holds the armor pieces of one equipment part and produces filtered copies of itself. A group is
 * built empty, as a slot group of WeaponSlotItem entries for levels 0 to 3, or from a data file
 * with a NoneEquipment entry first. filter and filterBySkill both fill a new group made through
 * the empty constructor. filter may also write finalDefense into entries of
 * app.config.EquipmentData.equipTable.
 */
package app.armor;

import app.build.FilterSettings;
import app.config.EquipmentItem;
import app.config.NoneEquipment;
import app.config.SetSearcher;
import app.config.WeaponSlotItem;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

@SuppressWarnings("serial")
public final class ArmorGroup extends ArrayList {

	/**
	 * Highest finalDefense seen per slot count 0 to 3 in filter's locked branch; only the result
	 * group's copy is used, and 0 means no entry has been added yet for that count.
	 */
	private int[] bestDefense = new int[4];
	private boolean isSlotGroup = false;

	public ArmorGroup(byte unused) {
	}

	@SuppressWarnings("unchecked")
	public ArmorGroup() {
		for(int i = 0; i <= 3; i++) {
			add(new WeaponSlotItem(i));
		}
		isSlotGroup = true;
	}

	/**
	 * On any failure, the message names the file and the line being read, and the group keeps the
	 * pieces added before it.
	 */
	public ArmorGroup(String s) {
		String line = null;
		try {
			this.add(new NoneEquipment());
			List lines = SetSearcher.readLines(s);
			for(int j = 0; j < lines.size(); j++) {
				line = (String)lines.get(j);
				this.add(new Armor(line));
			}

		} catch(Exception exception) {
			System.out.println((new StringBuilder(String.valueOf(s))).append("が上手く読めなかったよ").append(line).toString());
			exception.printStackTrace();
		}
	}

	public final ArmorGroup filter(FilterSettings option) {
		ArmorGroup result = new ArmorGroup((byte)0);
		if(option.owner != null) {
			for(Iterator iterator = iterator(); iterator.hasNext();) {
				Armor armor = (Armor)iterator.next();
				boolean flag = false;
				// With an owner set, slot items pass on matchesRecord alone, while other pieces
				// must pass all four checks.
				if(armor instanceof WeaponSlotItem) {
					WeaponSlotItem slotItem = (WeaponSlotItem)armor;
					flag = option.matchesRecord(slotItem);
				} else {
					boolean passes = option.matchesTypeFilter(armor) && option.matchesLevelFilter(armor) && option.matchesRange(armor) && option.owner.matchesCard(armor);
					if(passes) {
						flag = true;
					}
				}
				if(flag) {
					result.add(armor);
				}
			}

			return result;
		}
		if(!isSlotGroup && option.locked) {
			for(Iterator iterator = iterator(); iterator.hasNext();) {
				Armor armor = (Armor)iterator.next();
				if(option.matchesItem(armor)) {
					if(armor.isPlaceholder() || option.containsAnyType(armor)) {
						result.add(armor);
					} else {
						if(option.matchesExactly(armor)) {
							result.add(armor);
						} else {
							// Pieces that pass matchesItem but not the type checks are merged into
							// one equipTable entry per slot count carrying the best defense. For
							// example, 2-slot pieces with defense 40 then 55 add the entry once
							// and leave it at 55. Pieces with 0 slots that are not doubled are
							// dropped.
							int slots = armor.slotCount;
							EquipmentItem sharedItem = app.config.EquipmentData.equipTable[armor.groupIndex][slots];
							if(slots != 0 || armor.isDoubled()) {
								if(result.bestDefense[slots] == 0) {
									result.add(sharedItem);
									sharedItem.finalDefense = armor.finalDefense;
									result.bestDefense[slots] = armor.finalDefense;
								} else if(result.bestDefense[slots] < armor.finalDefense) {
									sharedItem.finalDefense = armor.finalDefense;
									result.bestDefense[slots] = armor.finalDefense;
								}
							}
						}
					}
				}
			}

		}
				 else {
			for(Iterator iterator = iterator(); iterator.hasNext();) {
				Armor armor = (Armor)iterator.next();
				if(option.matchesItem(armor)) {
					result.add(armor);
				}
			}

		}
		return result;
	}

	/**
	 * Takes the pieces that filter's locked branch would merge: those with the given item's slot
	 * count, or only doubled pieces when the item is doubled. The TreeSet sorts them by ascending
	 * defense and drops pieces equal under ArmorComparator.
	 */
	public final ArmorGroup filterBySkill(FilterSettings option, EquipmentItem item) {
		ArmorGroup result = new ArmorGroup((byte)0);
		TreeSet sorted = new TreeSet(new ArmorComparator(this));
		for(Iterator iterator = iterator(); iterator.hasNext();) {
			Armor armor2 = (Armor)iterator.next();
			if(option.matchesItem(armor2) && !armor2.isPlaceholder() && !option.containsAnyType(armor2) && !option.matchesExactly(armor2)) {
				if(item.isDoubled()) {
					if(armor2.isDoubled()) {
						sorted.add(armor2);
					}
				} else {
					if(item.slotCount == armor2.slotCount) {
						sorted.add(armor2);
					}
				}
			}
		}

		result.addAll(sorted);
		return result;
	}

	public final Armor findByName(String name) {
		for (Iterator iterator = iterator(); iterator.hasNext();) {
			Armor armor = (Armor)iterator.next();
			if(armor.name.equals(name)) {
				return armor;
			}
		}

		return null;
	}
}
