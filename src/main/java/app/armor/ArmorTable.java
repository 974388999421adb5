/*
 * Holds one ArmorGroup per part file, followed by the slot group. On load it numbers every entry
 * and applies four named sets to the app-wide rule table.
 */
package app.armor;

import app.build.FilterSettings;
import java.util.ArrayList;
import java.util.Set;

public final class ArmorTable extends ArrayList
{

	public ArmorTable() {
		for(int i = 0; i < 6; i++) {
			add(new ArmorGroup((byte)0));
		}

	}

	public ArmorTable(String fileNames[]) {
		for(int i = 0; i < fileNames.length; i++) {
			add(new ArmorGroup(fileNames[i]));
		}

		// The slot group is added last, so its groupIndex equals fileNames.length.
		add(new ArmorGroup());
		Set kenExcluded = app.config.LoadoutPlanner.loadKenJyogai();
		Set gunExcluded = app.config.LoadoutPlanner.loadGunJyogai();
		Set kenFixed = app.config.LoadoutPlanner.loadKenKotei();
		Set gunFixed = app.config.LoadoutPlanner.loadGunKotei();
		for(int j = 0; j < size(); j++) {
			ArmorGroup armorGroup = (ArmorGroup)get(j);
			for(int k = 0; k < armorGroup.size(); k++) {
				Armor itm = (Armor)armorGroup.get(k);
				itm.indexInGroup = k;
				itm.groupIndex = j;
				// Placeholder names get their group's part label prefixed, so one placeholder name
				// is matched separately in each part.
				String name_ = itm.isPlaceholder()?(new StringBuilder(String.valueOf(app.config.EquipmentData.partLabels[j]))).append(itm.name).toString():itm.name;
				if(kenExcluded.contains(name_)) {
					app.config.AppState.config.ruleTable.sets[0][itm.groupIndex].add(itm.name);
				}
				if(gunExcluded.contains(name_)) {
					app.config.AppState.config.ruleTable.sets[1][itm.groupIndex].add(itm.name);
				}
				if(kenFixed.contains(name_)) {
					// Only one fixed name is kept per group and column; a later match replaces an
					// earlier one.
					app.config.AppState.config.ruleTable.kotei[0][itm.groupIndex] = itm.name;
				}
				if(gunFixed.contains(name_)) {
					app.config.AppState.config.ruleTable.kotei[1][itm.groupIndex] = itm.name;
				}
				if(!itm.isPlaceholder()) {
					app.config.AppState.levels.add(Integer.valueOf(itm.rarity));
				}
			}

		}

	}

	public final ArmorTable filter(FilterSettings filterOption) {
		// The new table has six empty groups, and each is replaced by the filtered group at the
		// same index.
		ArmorTable result = new ArmorTable();
		for(int i = 0; i < result.size(); i++) {

			result.set(i, ((ArmorGroup)get(i)).filter(filterOption));
		}

		return result;
	}
}
