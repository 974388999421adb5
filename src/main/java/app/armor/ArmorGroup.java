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

	private int[] bestDefense = new int[4];
	private boolean isSlotGroup = false;

	/**
	 * Creates an empty group. The byte argument only tells this constructor apart from the others.
	 */
	public ArmorGroup(byte asdf) {
	}

	@SuppressWarnings("unchecked")
	public ArmorGroup() {
		for(int i = 0; i <= 3; i++) {
			add(new WeaponSlotItem(i));
		}
		isSlotGroup = true;
	}

	/**
	 * Index 0 is always the no-equipment entry, followed by one Armor per line. If a line fails to
	 * parse, the file name and that line are printed, and entries read before it stay in the
	 * group.
	 */
	public ArmorGroup(String s) {
		String s1 = null;
		try {
			this.add(new NoneEquipment());
			List list_ = SetSearcher.readLines(s);
			for(int j = 0; j < list_.size(); j++) {
				s1 = (String)list_.get(j);
				this.add(new Armor(s1));
			}

		} catch(Exception exception) {
			System.out.println((new StringBuilder(String.valueOf(s))).append("が上手く読めなかったよ").append(s1).toString());
			exception.printStackTrace();
		}
	}

	public final ArmorGroup filter(FilterSettings option) {
		ArmorGroup group2 = new ArmorGroup((byte)0);
		if(option.owner != null) {
			for(Iterator iterator = iterator(); iterator.hasNext();) {
				Armor armor = (Armor)iterator.next();
				boolean flag = false;
				if(armor instanceof WeaponSlotItem) {
					WeaponSlotItem wepslotitem = (WeaponSlotItem)armor;
					// Slot items are checked by record only. Every other armor must pass the type,
					// level, range and owner checks.
					flag = option.matchesRecord(wepslotitem);
				} else {
					boolean flag1 = option.matchesTypeFilter(armor) && option.matchesLevelFilter(armor) && option.matchesRange(armor) && option.owner.matchesCard(armor);
					if(flag1) {
						flag = true;
					}
				}
				if(flag) {
					group2.add(armor);
				}
			}

			return group2;
		}
		if(!isSlotGroup && option.locked) {
			for(Iterator iterator2 = iterator(); iterator2.hasNext();) {
				Armor armor2 = (Armor)iterator2.next();
				if(option.matchesItem(armor2)) {
					if(armor2.isPlaceholder() || option.containsAnyType(armor2)) {
						group2.add(armor2);
					} else {
						if(option.matchesExactly(armor2)) {
							group2.add(armor2);
						} else {
							int slots = armor2.slotCount;
							// Armors that match the item but no selected type, and not exactly,
							// collapse into the shared table entry for their slot count. Doubled
							// armors are kept even with slot 0.
							EquipmentItem item1 = app.config.EquipmentData.equipTable[armor2.groupIndex][slots];
							if(slots != 0 || armor2.isDoubled()) {
								if(group2.bestDefense[slots] == 0) {
									group2.add(item1);
									// The shared EquipmentItem takes the highest finalDefense seen
									// in this pass, and bestDefense tracks that value per slot
									// count.
									item1.finalDefense = armor2.finalDefense;
									group2.bestDefense[slots] = armor2.finalDefense;
								} else if(group2.bestDefense[slots] < armor2.finalDefense) {
									item1.finalDefense = armor2.finalDefense;
									group2.bestDefense[slots] = armor2.finalDefense;
								}
							}
						}
					}
				}
			}

		}
				 else {
			for(Iterator iterator1 = iterator(); iterator1.hasNext();) {
				Armor armor1 = (Armor)iterator1.next();
				if(option.matchesItem(armor1)) {
					group2.add(armor1);
				}
			}

		}
		return group2;
	}

	/**
	 * Returns the armors that filter collapses into the given item, sorted by ArmorComparator.
	 * Armors that tie on defense, resistance and name collapse into one.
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

	public final Armor findByName(String name_) {
		for (Iterator iterator = iterator(); iterator.hasNext();) {
			Armor armor_ = (Armor)iterator.next();
			if(armor_.name.equals(name_)) {
				return armor_;
			}
		}

		return null;
	}
}
