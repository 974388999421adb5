/*
 * Represents one armor piece. It is parsed from a comma-separated line or built as a slot-only
 * entry from a slot level, and supplies the text and numbers the rest of the program shows and
 * compares. ArmorTable sets groupIndex and indexInGroup after construction.
 */
package app.armor;

import app.build.FilterSettings;
import app.config.Rank;
import java.util.Arrays;
import util.Codec;

public class Armor extends Equipment
{
	public int gender;
	public int type;
	public int initialDefense;
	public int finalDefense;
	public int fireRes;
	public int waterRes;
	public int iceRes;
	public int thunderRes;
	public int dragonRes;
	public int groupIndex;
	public int indexInGroup;
	public String searchKey;

	public Armor() {
	}

	/**
	 * Slot-only piece: its name is a fixed prefix followed by the level. Every stat it assigns is
	 * zero except slotCount.
	 */
	protected Armor(int slotlevel) {
		name = (new StringBuilder("スロ")).append(slotlevel).toString();
		gender = 0;
		type = 0;
		rarity = 0;
		slotCount = slotlevel;
		finalDefense = 0;
		fireRes = 0;
		waterRes = 0;
		iceRes = 0;
		thunderRes = 0;
		dragonRes = 0;
		searchKey = Codec.toSearchKey(name);
	}

	public Armor(String data) {
		final String fields[] = data.split(",");
		// Column order is fixed: 0 is the name (trimmed); 1 to 4 are gender, type, rarity and
		// slots; 5 and 6 are the two ranks; 7 and 8 are the defenses; then come the resistances,
		// with thunder in 11 before ice in 12.
		name = field(0, fields).trim();
		gender = parseValue(field(1, fields), "性別");
		type = parseValue(field(2, fields), "タイプ");
		rarity = parseValue(field(3, fields), "レア度");
		slotCount = parseValue(field(4, fields), "スロット");
		hallRank = new Rank(parseValue(field(5, fields), "集★"));
		villageRank = new Rank(parseValue(field(6, fields), "村★"));
		initialDefense = parseValue(field(7, fields), "初期防御");
		finalDefense = parseValue(field(8, fields), "最終防御");
		fireRes = parseValue(field(9, fields), "火耐性");
		waterRes = parseValue(field(10, fields), "水耐性");
		thunderRes = parseValue(field(11, fields), "雷耐性");
		iceRes = parseValue(field(12, fields), "氷耐性");
		dragonRes = parseValue(field(13, fields), "龍耐性");
		// Columns 14 to 23, and columns from 24 on, go to the two readSkills overloads.
		readSkills(fields, 14, 24);
		readSkills(fields, 24);
		searchKey = Codec.toSearchKey(name);
	}

	public final boolean isDoubled() {
		// A piece counts as doubled only when it has at least one skill row and that first row's
		// id is -98.
		return skills.length != 0 && skills[0][0] == -98;
	}

	public boolean isPlaceholder() {
		return false;
	}

	public boolean isSpecial() {
		return false;
	}

	public final boolean isFirstGroup() {
		return groupIndex == 0;
	}

	public String getLevelText() {
		if (isDoubled()) {
			return "胴系統倍化";
		}
		return Integer.toString(slotCount);
	}

	public String getCode() {
		return Codec.toCode(name);
	}

	public String getLabel() {
		final StringBuilder sb;
		(sb = new StringBuilder()).append(name);
		if (!name.equals("装備なし")) {
			sb.append("[");
			sb.append(slotCount);
			sb.append("]");
		}
		return sb.toString();
	}

	public final int totalElementRes() {
		return fireRes + waterRes + thunderRes + iceRes + dragonRes;
	}

	public int getSlots() {
		return slotCount;
	}

	/**
	 * Doubled pieces give the fixed text bai. Others give the slot count followed by the filter
	 * values; for example, 2 slots with values {1, 3} gives 2[1, 3].
	 */
	public final String describe(FilterSettings option) {
		if (isDoubled()) {
			return "bai";
		} else {
			final StringBuilder sb;
			(sb = new StringBuilder(
					String.valueOf(slotCount))).append(Arrays.toString(valuesFor(option)));
			return sb.toString();
		}
	}
}
