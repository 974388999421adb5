/*
 * Combo box that shows up to 25 rows and whose selection the mouse wheel steps through using
 * WheelSelectionListener.
 */
package app.config;

import javax.swing.JComboBox;

public final class WheelComboBox
        extends JComboBox {
    public WheelComboBox(Object[] items) {
        super(items);
        this.setMaximumRowCount(25);
        this.addMouseWheelListener(new WheelSelectionListener(this));
    }
}
