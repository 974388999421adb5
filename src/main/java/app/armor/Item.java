package app.armor;

import app.config.AppState;

/**
 * An activatable skill. group is the skill-system id and level the signed points it needs
 * (negative for a bad skill).
 */
public final class Item
{
	public final int id;
	public final String name;
	public final int group;
	public final int level;

	public Item(int id, String name, int group, int level) {
		this.id = id;
		this.name = name;
		this.group = group;
		this.level = level;
	}

	public final String getName() {
		return name;
	}

	public final int getMaxLevel() {
		return level;
	}

	/** No skill has a decorated name. */
	public final boolean isDecorated() {
		return false;
	}

	public static String decorate(String name) {
		return name;
	}

	public final String getAlias() {
		return AppState.SkillAliases.get(id);
	}
}
