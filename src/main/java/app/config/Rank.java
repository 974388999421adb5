/*
 * Wraps an integer rank value and maps it to and from combo box indexes in two label orders. In
 * the hunter choices, index 0 is value 8 and the last entry "---" is value 0. In the village
 * labels, index 0 is value 6 and index 5 is value 1. The static option arrays list the labels in
 * reverse behind an empty first entry, and optionalFrom reads that entry as no rank.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public final class Rank {

    private static final String[] rankLabels = {"全ＨＲ", "集☆7", "集☆6", "集☆5", "集☆4", "集☆3", "集☆2", "集☆1"};
    public static final String[] villageRankLabels = {"村☆6", "村☆5", "村☆4", "村☆3", "村☆2", "村☆1"};

    /**
     * The labels in their listed order plus a trailing "---", nine entries in all; index i maps to
     * value 8 - i.
     */
    public static final String[] hunterRankChoices;
    public static String[] hunterRankOptions;
    public static String[] villageRankOptions;

    private int value;

    static {
        List<String> choices = new ArrayList<>();
        for (String label : rankLabels) {
            choices.add(label);
        }
        choices.add("---");
        hunterRankChoices = choices.toArray(new String[0]);

        // Inserting each label at index 0 reverses them, and then the empty entry goes in front,
        // giving nine entries.
        List<String> hunterList = new ArrayList<>();
        for (String label : rankLabels) {
            hunterList.add(0, label);
        }
        hunterList.add(0, "");
        hunterRankOptions = hunterList.toArray(new String[0]);

        List<String> villageList = new ArrayList<>();
        for (String label : villageRankLabels) {
            villageList.add(0, label);
        }
        villageList.add(0, "");
        villageRankOptions = villageList.toArray(new String[0]);
    }

    public Rank(int value) {
        this.value = value;
    }

    public final boolean isSameRank(Rank other) {
        return value == other.value ? true : false;
    }
    
    public final boolean isAtLeast(Rank other) {
        return value >= other.value ? true : false;
    }

    public static Rank hunterRankFrom(JComboBox comboBox) {
        int index = comboBox.getSelectedIndex();
        // Index 0 gives 8 and index 8 gives 0; no selection (-1) gives 9, which hunterRankName
        // reports as unknown.
        return new Rank(hunterRankChoices.length - index - 1);
    }

    public static Rank villageRankFrom(JComboBox comboBox) {
        int index = comboBox.getSelectedIndex();
        // Index 0 gives 6 and index 5 gives 1; no selection (-1) gives 7.
        return new Rank(villageRankLabels.length - index);
    }

    public final int toHunterIndex() {
        return hunterRankChoices.length - value - 1;
    }

    public final int toVillageIndex() {
        return villageRankLabels.length - value;
    }

    public static Rank optionalFrom(JComboBox comboBox) {
        int index = comboBox.getSelectedIndex();
        // Index 0 is the empty first entry of the option arrays and gives null; any other index
        // becomes the value itself.
        if (index == 0) {
            return null ;
        }
        return new Rank(index);
    }

    public final int getValue() {
        return value;
    }
    
    public final String hunterRankName() {
        // Values with no label, such as 99 or -1, give the unknown label instead of an index
        // error.
        if(this.toHunterIndex() < 0 || hunterRankChoices.length < this.toHunterIndex()+1){
          return "☆不明";
        }
        return hunterRankChoices[this.toHunterIndex()];
    }

    public final String villageRankName() {
        // Value 0 maps to index 6, past the six village labels, so it is named unknown too.
        if(this.toVillageIndex() < 0 || villageRankLabels.length < this.toVillageIndex()+1){
          return "☆不明";
        }
        return villageRankLabels[this.toVillageIndex()];
    }
    
    public final boolean isMaxRank() {
        return value >= 99 ? true : false;
    }

    @Override
    public final String toString() {
        return value + "";
    }

}
