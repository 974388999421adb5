/*
 * Shows a right-click popup describing the armor behind a table cell. The clicked cell must hold a
 * JCheckBox. Its text is looked up by name in the ArmorGroup that AppState.armorTable stores at
 * the index ItemFilter.columnToPart gives for the cell's model column. Placeholder armors get no
 * popup. A new JPopupMenu is built on every qualifying click, so no entries carry over from an
 * earlier one.
 */
package ui.filter;

import app.config.AppState;
import app.armor.Armor;
import app.armor.ArmorGroup;

import app.event.ActionAdapter;

import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public final class CellPopupListener extends ActionAdapter {

    private JPopupMenu popupMenu = new JPopupMenu();

    private JTable table;

    public CellPopupListener(JTable table) {
        this.table = table;
    }

    @Override
    public final void handleMouse(MouseEvent mouseEvent) {
        if (SwingUtilities.isRightMouseButton(mouseEvent)) {
            int column = this.table.columnAtPoint(mouseEvent.getPoint());
            int row = this.table.rowAtPoint(mouseEvent.getPoint());
            // Converting to the model index first keeps the part lookup tied to the data even if
            // the user has reordered the view's columns.
            int rank = ItemFilter.columnToPart(this.table.convertColumnIndexToModel(column));
            if (row < 0 || column < 0) {
                return;
            }
            Object obj;
            if (!((obj = this.table.getValueAt(row, column)) instanceof JCheckBox)) {
                return;
            }
            String name = ((JCheckBox) obj).getText();
            ArmorGroup group = (ArmorGroup) AppState.armorTable.get(rank);
            Armor armor;
            if ((armor = group.findByName(name)) == null) {
                return;
            }
            if (armor.isPlaceholder()) {
                return;
            }
            popupMenu = new JPopupMenu();
            this.popupMenu.add(new JLabel(new StringBuilder("　■").append(armor.name).append("■").toString()));
            ItemFilter.addCardDetails(this.popupMenu, armor);
            this.popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
        }
    }
}
