/*
 * Menu item that carries an Armor and a SlotState. The constructor picks its label from the state,
 * testing exclude first and then fixed, and uses the third label for any other state.
 */
package app.config;

import app.armor.Armor;

import javax.swing.JMenuItem;

public final class EquipMenuItem
        extends JMenuItem {
    private Armor armor;
    private SlotState state;

    public EquipMenuItem(Armor armor, SlotState state) {
        this.armor = armor;
        this.state = state;
        if (this.isExclude()) {
            this.setText("\u9664\u5916\u88c5\u5099\u306b\u8ffd\u52a0\u3059\u308b");
        } else if (this.isFixed()) {
            this.setText("\u56fa\u5b9a\u88c5\u5099\u306b\u8a2d\u5b9a\u3059\u308b");
        } else {
            this.setText("\u5c55\u958b\u3059\u308b");
        }
    }

    public final Armor getTarget() {
        return this.armor;
    }

    public final boolean isExclude() {
        return this.state == SlotState.JYOGAI;
    }

    public final boolean isFixed() {
        return this.state == SlotState.KOTEI;
    }

    /**
     * A null state makes isExclude, isFixed and isExpand all false, and it gets the third label.
     */
    public final boolean isExpand() {
        return this.state == SlotState.TENKAI;
    }
}
