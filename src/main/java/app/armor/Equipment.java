package app.armor;

import app.build.FilterSettings;
import app.config.AppState;
import app.config.Rank;
import java.util.ArrayList;
import java.util.List;
import util.Entries;

/**
 * Base of Armor and Charm. skills holds [skill id, points] pairs (-98 = 胴系統倍化, -99 = unknown
 * name), materials holds [index in AppState.StatKinds, quantity] pairs.
 */
public abstract class Equipment
{
	public String name = "";
	public int slotCount;
	public int rarity;
	public Rank hallRank = new Rank(0);
	public Rank villageRank = new Rank(0);
	public int[][] skills = new int[0][];
	public int[][] materials = new int[0][];
	/** The material indices, as ItemFilter matches them. */
	public List<Integer> skillIndices = new ArrayList<>();

	/** split(",") drops trailing empty columns, so a missing column reads as "". */
	public static String field(int i, String[] fields) {
		return i < fields.length ? fields[i] : "";
	}

	/** Blank gives 0; a bad number throws with the column label. */
	public static int parseValue(String s, String label) {
		s = s.trim();
		if (s.length() == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(label + ":" + s, e);
		}
	}

	/** Reads (skill name, points) pairs in [from, to) into skills; blank names are skipped. */
	public final int[][] readSkills(String[] fields, int from, int to) {
		List<int[]> list = new ArrayList<>();
		for (int i = from; i < to; i += 2) {
			String s = field(i, fields).trim();
			if (s.length() == 0) {
				continue;
			}
			int id = s.equals("胴系統倍化") ? -98 : AppState.SkillNames.indexOf(s);
			list.add(new int[] {id == -1 ? -99 : id, parseValue(field(i + 1, fields), s)});
		}
		return skills = list.toArray(new int[0][]);
	}

	/** Reads (material name, quantity) pairs from column from to the end into materials. */
	public final void readSkills(String[] fields, int from) {
		List<int[]> list = new ArrayList<>();
		for (int i = from; i < fields.length; i += 2) {
			String s = fields[i].trim();
			if (s.length() == 0) {
				continue;
			}
			if (!AppState.StatKinds.contains(s)) {
				AppState.StatKinds.add(s);
			}
			int index = AppState.StatKinds.indexOf(s);
			list.add(new int[] {index, parseValue(field(i + 1, fields), s)});
			skillIndices.add(index);
		}
		materials = list.toArray(new int[0][]);
	}

	/** Points of the first pair for id, else 0. */
	public final int getSkillPoint(int id) {
		return Entries.lookup(id, skills);
	}

	/** True when some skill id is in types. */
	public final boolean hasAnyType(int[] types) {
		for (int[] skill : skills) {
			for (int type : types) {
				if (skill[0] == type) {
					return true;
				}
			}
		}
		return false;
	}

	/** True when some skill id in types has positive points. */
	public final boolean containsTypes(int[] types) {
		for (int type : types) {
			if (getSkillPoint(type) > 0) {
				return true;
			}
		}
		return false;
	}

	/** The points for each selected type, in selection order. */
	public final int[] valuesFor(FilterSettings filter) {
		int[] values = new int[filter.selectedTypes.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = getSkillPoint(filter.selectedTypes[i]);
		}
		return values;
	}

	public String title() {
		return name;
	}

	/** One line per skill, for example "　攻撃 +3". */
	public final List<String> skillLines() {
		List<String> lines = new ArrayList<>();
		for (int[] skill : skills) {
			String s = skill[0] >= 0 ? AppState.SkillNames.get(skill[0]) : skill[0] == -98 ? "胴系統倍化" : "？";
			lines.add("　" + s + " " + (skill[1] > 0 ? "+" : "") + skill[1]);
		}
		return lines;
	}

	public final int[][] materials() {
		return materials;
	}

	/** Nothing fills a second material list. */
	public int[][] subMaterials() {
		return new int[0][];
	}
}
