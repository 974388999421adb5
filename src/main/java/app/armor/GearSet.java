/*
 * Models a piece of gear as a name, a slot count and [skill id, points] pairs, and converts it to
 * and from text. parse and the string constructor read delimited text, and setSkills keeps the
 * sortedSkills view that countActive, getSortedSkills and toKey read. The text methods render each
 * skill id through SkillNames. updateSummary packs the name index, the first two skills and the
 * slot count into one int, asks CharmIndex for a score table and caches the resulting text for
 * getSummary. isCoveredBy compares two sets skill by skill.
 */
package app.armor;

import math.SearchSolver;
import app.charm.Charm;
import app.charm.CharmIndex;
import app.config.CharmItem;
import app.config.EquipmentData;
import app.config.NoneProtection;
import app.config.Rank;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import static app.config.AppState.SkillNames;
import util.Codec;

/**
 * skills holds [skill id, points] pairs. sortedSkills holds the same pairs with the first two
 * ordered by id.
 */
public class GearSet extends Armor {
    // skills を技能番号の昇順に並べたもの
    private int[][] sortedSkills;
    /**
     * Stays empty until updateSummary runs, so getSummary returns "" for any instance on which it
     * was never called.
     */
    private String summary;

    /**
     * Builds an empty set with n slots, named by a fixed prefix followed by n, with both ranks at
     * 0.
     */
    public GearSet(final int n) {
        this.summary = "";
        this.name = "\u30b9\u30ed" + n;
        this.slotCount = n;
        this.setSkills(new int[0][0]);
        this.hallRank = new Rank(0);
        this.villageRank = new Rank(0);
    }

    public GearSet(final String s) {
        this.summary = "";
        // Splits on commas and equals signs alike, so "name=2,..." and "name,2,..." give the same
        // fields.
        final String[] split = s.split("[,=]");
        this.name = split[0].trim();
        this.slotCount = Integer.parseInt(split[1]);
        // Fields from index 2 onward are passed to readSkills together with the bounds 2 and 6.
        this.setSkills(this.readSkills(split, 2, 6));
        this.hallRank = new Rank(0);
        this.villageRank = new Rank(0);
    }

    public GearSet(final String name, final int slotCount, final int[][] array) {
        this.summary = "";
        this.name = name;
        this.slotCount = slotCount;
        this.setSkills(array);
        this.hallRank = new Rank(0);
        this.villageRank = new Rank(0);
    }

    public final int[][] getSortedSkills() {
        return this.sortedSkills;
    }

    /**
     * Counts the pairs in sortedSkills whose points are above zero, so zero and negative points
     * are not counted.
     */
    public final int countActive() {
        int count = 0;
        for (int length = this.sortedSkills.length, i = 0; i < length; ++i) {
            if (this.sortedSkills[i][1] > 0) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Only the first two pairs are compared. When they are out of order or share an id,
     * sortedSkills becomes a new two-row swapped array that leaves out any later pairs. Otherwise
     * sortedSkills and skills are the same array.
     */
    public final void setSkills(final int[][] skills) {
        this.skills = skills;
        if (skills.length >= 2 && skills[0][0] >= skills[1][0]) {
            this.sortedSkills = new int[][]{{skills[1][0], skills[1][1]}, {skills[0][0], skills[0][1]}};
            return;
        }
        this.sortedSkills = skills;
    }

    /**
     * Returns the points of whichever of the first two skills is not n. For {{3,5},{7,2}},
     * levelOf(3) gives 2, while levelOf(7) and levelOf(9) both give 5.
     */
    public final int levelOf(final int n) {
        if (this.skills.length < 2) {
            return 0;
        }
        if (this.skills[0][0] == n) {
            return this.skills[1][1];
        }
        return this.skills[0][1];
    }

    /**
     * Returns a copy of skills with the first pair whose id is n swapped into row 0. If no id
     * matches, index stays 0 and the order is unchanged.
     */
    public final int[][] reorderFirst(final int n) {
        int index = 0;
        for (int i = 0; i < this.skills.length; ++i) {
            if (this.skills[i][0] == n) {
                index = i;
                break;
            }
        }
        final int[][] array = new int[this.skills.length][2];
        // arraycopy copies only the row references, so the inner [id, points] arrays are still
        // shared with skills.
        System.arraycopy(this.skills, 0, array, 0, this.skills.length);
        final int[] first = array[0];
        array[0] = array[index];
        array[index] = first;
        return array;
    }

    /**
     * Produces name(skill+3,skill-2). A zero gets no sign, and a set with no skills returns just
     * the name.
     */
    public String toLabel() {
        final StringBuilder sb = new StringBuilder();
        final int[][] skills = this.skills;
        for (int length = skills.length, i = 0; i < length; ++i) {
            final int[] array = skills[i];
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(SkillNames.get(array[0]));
            if (array[1] > 0) {
                sb.append("+");
            }
            sb.append(array[1]);
        }
        if (sb.length() > 0) {
            return String.valueOf(this.name) + "(" + sb + ")";
        }
        return this.name;
    }

    /**
     * Each skill is preceded by ", ", so the skill list attaches directly after the slot count
     * inside the parentheses.
     */
    public String toDisplayString() {
        final StringBuilder sb = new StringBuilder();
        int[][] skills;
        for (int length = (skills = this.skills).length, i = 0; i < length; ++i) {
            final int[] array = skills[i];
            sb.append(", ");
            sb.append(SkillNames.get(array[0]));
            if (array[1] > 0) {
                sb.append("+");
            }
            sb.append(array[1]);
        }
        if (sb.length() > 0) {
            return String.valueOf(this.name) + " (\uff7d\uff9b\uff6f\uff84 " + this.slotCount + sb + ")";
        }
        return String.valueOf(this.name) + " (\uff7d\uff9b\uff6f\uff84 " + this.slotCount + ")";
    }

    @Override
    public String getCode() {
        // The skill text is encoded once by Codec.encode, wrapped in the fixed prefix with the
        // slot count, and then the whole string is encoded again.
        final StringBuilder sb = new StringBuilder();
        int[][] skills;
        for (int length = (skills = this.skills).length, i = 0; i < length; ++i) {
            final int[] array = skills[i];
            sb.append(",");
            sb.append(SkillNames.get(array[0]));
            if (array[1] > 0) {
                sb.append("+");
            }
            sb.append(array[1]);
        }
        String s;
        if (sb.length() > 0) {
            s = "\u8b77\u77f3(\uff7d\uff9b\uff6f\uff84" + this.slotCount + Codec.encode(sb.toString()) + ")";
        }
        else {
            s = "\u8b77\u77f3(\uff7d\uff9b\uff6f\uff84" + this.slotCount + ")";
        }
        return Codec.encode(s);
    }

    @Override
    public final String getLabel() {
        final StringBuilder sb;
        (sb = new StringBuilder()).append(this.name);
        // Every name except one fixed text gets the slot count appended in square brackets.
        if (!this.name.equals("\u88c5\u5099\u306a\u3057")) {
            sb.append("[");
            sb.append(this.slotCount);
            sb.append("]");
        }
        return sb.toString();
    }

    public final String joinWithComma() {
        return this.joinWith(",");
    }

    /**
     * Emits name, slot count, then id text and points for each skill, all joined by s. While
     * isDoubled() is true, every skill id is replaced by one fixed text.
     */
    public final String joinWith(final String s) {
        final StringBuilder sb;
        (sb = new StringBuilder()).append(this.name);
        sb.append(s);
        sb.append(this.slotCount);
        int[][] skills;
        for (int length = (skills = this.skills).length, i = 0; i < length; ++i) {
            final int[] array = skills[i];
            sb.append(s);
            String skillName;
            if (this.isDoubled()) {
                skillName = "\u80f4\u7cfb\u7d71\u500d\u5316";
            }
            else {
                skillName = SkillNames.get(array[0]);
            }
            sb.append(skillName);
            sb.append(s);
            sb.append(array[1]);
        }
        return sb.toString();
    }

    /**
     * Checks in order: a fixed "none" text, then an exact charm name (giving a CharmItem at that
     * index), then delimited text. For example, "X,2,A,3" gives name X, 2 slots and skill A with 3
     * points.
     */
    public static GearSet parse(final String text) {
        if ("\u306a\u3057".equals(text)) {
            return new NoneProtection();
        }
        for (int i = 0; i < EquipmentData.charmNames.length; ++i) {
            if (EquipmentData.charmNames[i].equals(text)) {
                return new CharmItem(i);
            }
        }
        // Commas, semicolons and equals signs all act as separators here.
        final String[] split = text.split("[,;=]");
        if (split.length < 2) {
            return new NoneProtection();
        }
        int slotCount = 0;
        try {
            slotCount = Integer.parseInt(split[1]);
        }
        catch (Exception ex) {}
        final GearSet set = new GearSet(slotCount);
        set.name = split[0];
        final ArrayList<int[]> skills = new ArrayList<int[]>();
        // Fields are read in name/points pairs from index 2, and reading stops at the first blank
        // field or the fixed "none" text.
        for (int j = 2; j < split.length; j += 2) {
            final String s = split[j];
            if (s.equals("\u306a\u3057") || split[j].trim().length() == 0) {
                break;
            }
            skills.add(new int[] { SkillNames.indexOf(s), Integer.parseInt(split[j + 1].trim()) });
        }
        set.setSkills(skills.toArray(new int[0][0]));
        return set;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void updateSummary() {
        String text;
        // A set with no slots and no skills shows "-". A single fixed skill with no slots shows a
        // fixed label, and every other set goes through the score table.
        if (this.slotCount == 0 && this.skills.length == 0) {
            text = "-";
        }
        else if (this.slotCount <= 0 && this.skills.length == 1
                && SkillNames.get(this.skills[0][0]).equals("\u81ea\u52d5\u9632\u5fa1")) {
            text = "\u3010\u30a4\u30d9\u30f3\u30c8\u5165\u624b\u3011";
        }
        else {
            final CharmIndex instance = CharmIndex.getInstance();
            int indexOfName;
            // When SearchSolver does not recognise the name, index 7 is used in its place.
            if ((indexOfName = SearchSolver.indexOfName(this.name)) < 0) {
                indexOfName = 7;
            }
            int skill1 = (this.skills.length > 0) ? this.skills[0][0] : -1;
            int points1 = (this.skills.length > 0) ? this.skills[0][1] : 0;
            int skill2 = (this.skills.length > 1) ? this.skills[1][0] : -1;
            int points2 = (this.skills.length > 1) ? this.skills[1][1] : 0;
            // A missing first or second skill is packed as id 127 with 0 points.
            if (skill1 < 0) {
                skill1 = 127;
                points1 = 0;
            }
            if (skill2 < 0) {
                skill2 = 127;
                points2 = 0;
            }
            // 種類・技能・ポイント(符号と絶対値)・スロット数を 1 つの int に詰める
            final int[][] search = instance.buildScoreTable(new Charm(134217728 + (indexOfName << 26) + (skill1 << 19)
                    + ((points1 >>> 31) << 18) + (((points1 ^ points1 >> 31) - (points1 >> 31)) << 14)
                    + (skill2 << 7) + ((points2 >>> 31) << 6) + (((points2 ^ points2 >> 31) - (points2 >> 31)) << 2)
                    + this.slotCount));
            final StringBuilder sb = new StringBuilder();
            final Set<Integer> set = new TreeSet<Integer>();
            // Rows are visited from last to first, and row 0 is skipped. For each row, the
            // positive entries are summed and their column indexes are collected.
            for (int i = search.length - 1; i > 0; --i) {
                int n12 = 0;
                for (int j = 0; j < search[i].length; ++j) {
                    final int value = search[i][j];
                    if (value > 0) {
                        n12 += value;
                        set.add(j);
                    }
                }
                if (n12 > 0) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    // Each row with a positive total contributes the character at its row index in
                    // a fixed string, followed by the total over a fixed denominator.
                    sb.append("\u306a\u5149\u53e4\u98a8".charAt(i));
                    sb.append("(");
                    sb.append(String.valueOf(n12) + "\uff0f65362)");
                }
            }
            final StringBuilder sb2 = new StringBuilder();
            // TreeSet yields the column indexes sorted and without repeats, and they are printed
            // 1-based. For example, {0,2} becomes "1,3".
            for (final int i2 : set) {
                if (sb2.length() > 0) {
                    sb2.append(",");
                }
                sb2.append(i2 + 1);
            }
            // The result is the column list, then a full-width space only when that list is
            // non-empty, then the per-row totals.
            final StringBuilder sb3;
            (sb3 = new StringBuilder()).append("");
            sb3.append(sb2);
            if (sb2.length() > 0) {
                sb3.append("\u3000");
            }
            sb3.append(sb);
            text = sb3.toString();
        }
        this.summary = text;
    }

    public final boolean isCoveredBy(final GearSet set) {
        // Returns true only when this set has no more slots than the other and no shared or
        // missing skill gives this set more points, with an absent skill counting as 0.
        if (this.slotCount > set.slotCount) {
            return false;
        }
        int[][] ownSkills;
        for (int length = (ownSkills = this.skills).length, i = 0; i < length; ++i) {
            final int[] array = ownSkills[i];
            final int id = array[0];
            final int points = array[1];
            int otherPoints = 0;
            int[][] otherSkills;
            for (int length2 = (otherSkills = set.skills).length, j = 0; j < length2; ++j) {
                final int[] array2 = otherSkills[j];
                if (id == array2[0]) {
                    otherPoints = array2[1];
                    break;
                }
            }
            if (points > otherPoints) {
                return false;
            }
        }
        // The reverse pass catches skills that only the other set has. For this {{5,3}} against
        // {{5,4},{8,-2}}, id 8 gives this set 0 points, which exceeds -2, so the result is false.
        int[][] otherSkills;
        for (int length3 = (otherSkills = set.skills).length, k = 0; k < length3; ++k) {
            final int[] array3 = otherSkills[k];
            final int otherId = array3[0];
            final int otherPoints = array3[1];
            int ownPoints = 0;
            int[][] ownSkills2;
            for (int length4 = (ownSkills2 = this.skills).length, l = 0; l < length4; ++l) {
                final int[] array4 = ownSkills2[l];
                if (array4[0] == otherId) {
                    ownPoints = array4[1];
                    break;
                }
            }
            if (ownPoints > otherPoints) {
                return false;
            }
        }
        return true;
    }

    /**
     * Offsetting by 200 turns an absent -1 into 199 and keeps each field at three digits for
     * values in -100..799. For example, {{5,3}} with 2 slots gives "2052031991992". Because
     * sortedSkills is ordered, either order of the same two skills gives the same key.
     */
    public final String toKey() {
        final int[] array = (this.sortedSkills.length > 0) ? this.sortedSkills[0] : new int[] { -1, -1 };
        final int[] array2 = (this.sortedSkills.length > 1) ? this.sortedSkills[1] : new int[] { -1, -1 };
        final StringBuilder sb;
        (sb = new StringBuilder()).append(array[0] + 200);
        sb.append(array[1] + 200);
        sb.append(array2[0] + 200);
        sb.append(array2[1] + 200);
        // The slot count is appended without the 200 offset, so it always ends the key.
        sb.append(this.slotCount);
        return sb.toString();
    }
}
