/*
 * Moves the combo box selection by one item per wheel event, down for positive rotation and up for
 * negative, and stops at the first and last items.
 */
package app.config;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class WheelSelectionListener
        implements MouseWheelListener {
    private WheelComboBox combo;

    WheelSelectionListener(WheelComboBox combo) {
        this.combo = combo;
    }

    @Override
    public final void mouseWheelMoved(MouseWheelEvent e) {
        int sel;
        // The rotation size is ignored, so a multi-notch event still moves one item. With no
        // selection (-1), rolling down selects item 0 and rolling up does nothing.
        if (e.getWheelRotation() > 0) {
            if ((sel = this.combo.getSelectedIndex()) < this.combo.getItemCount() - 1) {
                this.combo.setSelectedIndex(this.combo.getSelectedIndex() + 1);
            }
        } else if (e.getWheelRotation() < 0 && (sel = this.combo.getSelectedIndex()) > 0) {
            this.combo.setSelectedIndex(this.combo.getSelectedIndex() - 1);
        }
    }
}
