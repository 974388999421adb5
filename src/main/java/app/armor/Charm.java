/*
 * Parses one charm from a comma-separated line: name, rarity, slot count and two ranks, then
 * columns 5 to 8 and those from 9 on passed to readSkills.
 */
package app.armor;

import app.config.Rank;

public final class Charm extends Equipment
{
	public Charm(String entry) {
		final String[] fields = entry.split(",");
		this.name = fields[0];
		this.rarity = parseValue(field(1, fields), "レア度");
		this.slotCount = parseValue(field(2, fields), "スロット");
		this.hallRank = new Rank(parseValue(field(3, fields), "集★"));
		this.villageRank = new Rank(parseValue(field(4, fields), "村★"));
		this.readSkills(fields, 5, 9);
		this.readSkills(fields, 9);
	}

}
