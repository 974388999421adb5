/*
 * Builds one table row from a set of armors, with one check box per column after a leading rarity
 * cell. Each box's checked state comes from the filter state. Rows sort by the highest in-group
 * index among their armors.
 */
package ui.filter;

import app.armor.Armor;
import app.armor.FilterState;
import app.config.EquipmentData;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public final class FilterRow implements Comparable {

    private Object[] cells;

    private int order;

    /**
     * One shared empty label fills every blank cell in every row.
     */
    private static final JLabel blankLabel = new JLabel();

    public FilterRow(FilterState state, ButtonGroup[] groups, Armor... armors) {
        cells = new Object[armors.length + 1];
        int rank = 0;
        for (int i = 0; i < armors.length; i++) {
            Armor armor;
            if ((armor = armors[i]) == null) {
                this.cells[i + 1] = blankLabel;
            } else {
                JCheckBox checkBox = new JCheckBox(armor.name);
                this.cells[i + 1] = checkBox;
                checkBox.setFont(EquipmentData.monoFont);
                // Cell 0 ends up with the rarity of the last non-null armor, or 0 if all are null.
                rank = armor.rarity;

                // Without button groups, a box is checked unless its name is in its group's
                // exclusion set. With groups, each box joins its part's ButtonGroup, so at most
                // one per part stays checked, and it starts checked when it is that group's chosen
                // name.
                if (groups == null) {
                    checkBox.setSelected(!state.sets()[armor.groupIndex].contains(armor.name));
                } else {
                    groups[ItemFilter.columnToPart(i + 1)].add(checkBox);
                    checkBox.setSelected(armor.name.equals(state.names()[armor.groupIndex]));
                }
            }
        }
        this.cells[0] = rank;
        // order starts at -1, so a row whose armors are all null sorts first. Otherwise it becomes
        // the largest indexInGroup; for example, indexes 3 and 7 give 7.
        this.order = -1;
        for (int i = 0, len; i < (len = armors.length); i++) {
            Armor armor = armors[i];
            if (armor != null) {
                if (armor.indexInGroup > this.order) {
                    this.order = armor.indexInGroup;
                }
            }
        }
    }

    public final Object[] getCells() {
        return this.cells;
    }

    @Override
    public final int compareTo(Object obj) {
        FilterRow other = (FilterRow) obj;
        return Integer.compare(this.order, other.order);
    }
}
