/*
 * Builds two GearSet presets: one from a rank and a given skill table, and a no-argument one with
 * a single skill found by name in AppState.SkillNames at 10 points, with ranks 99 and 3.
 */
package app.config;

import app.armor.GearSet;

public class CharmPreset
        extends GearSet {
    public CharmPreset(int rank, int[][] slotConf) {
        super(rank);
        name = "\u3010\u304a\u5b88\u308a\u3011";
        super.setSkills(slotConf);
    }

    public CharmPreset() {
        super(0);
        name = "\u95d8\u58eb\u306e\u8b77\u77f3";
        setSkills(new int[][]{{AppState.SkillNames.indexOf("\u81ea\u52d5\u9632\u5fa1"), 10}});
        this.hallRank = new Rank(99);
        this.villageRank = new Rank(3);
    }
}
