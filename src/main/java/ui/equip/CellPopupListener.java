/*
 * Shows a popup with a charm's details when a charm cell of the table is right-clicked, and gives
 * the table focus on other clicks. The cell's checkbox text is looked up in AppState.allCharms,
 * and ItemFilter.addUnitDetails fills the menu below a title line.
 */
package ui.equip;

import app.config.AppState;
import app.armor.Charm;
import app.event.ActionAdapter;
import ui.filter.ItemFilter;

import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public final class CellPopupListener extends ActionAdapter {
    private JPopupMenu popupMenu = new JPopupMenu();
    private JTable       table;

    public CellPopupListener(final JTable table) {
        this.table = table;
    }

    // 右クリックで装飾品の情報をポップアップ表示
    @Override
    public final void handleMouse(final MouseEvent event) {
        if (SwingUtilities.isRightMouseButton(event)) {
            int colIndex = this.table.columnAtPoint(event.getPoint());
            int rowIndex = this.table.rowAtPoint(event.getPoint());
            colIndex = this.table.convertColumnIndexToModel(colIndex);
            // columnAtPoint and rowAtPoint give -1 outside any cell, and a negative column stays
            // negative after conversion, so clicks off the grid end here.
            if ((rowIndex < 0) || (colIndex < 0)) {
                return;
            }
            Object obj = this.table.getValueAt(rowIndex, colIndex);
            // Charm cells hold a JCheckBox; cells holding anything else, such as the shared
            // placeholder label, are ignored.
            if (!(obj instanceof JCheckBox)) {
                return;
            }
            String name = ((JCheckBox) obj).getText();
            Charm c = AppState.allCharms.findByName(name);
            if (c == null) {
                return;
            }
            // A fresh menu on each click keeps details from earlier clicks out of it.
            this.popupMenu = new JPopupMenu();
            this.popupMenu.add(new JLabel("　■" + c.name + "■"));
            ItemFilter.addUnitDetails(this.popupMenu, c);

            this.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        } else {
            this.table.requestFocus(false);
        }
    }
}
