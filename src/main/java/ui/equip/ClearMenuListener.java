/*
 * Right-click menu for the filter fields. クリア resets just the components given to the constructor,
 * and 全てクリア resets all fields through FilterPanel.clearFields; both then refilter through
 * FilterPanel.applyFilter.
 */
package ui.equip;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.event.ActionAdapter;

final class ClearMenuListener extends ActionAdapter {
    private JPopupMenu popupMenu;
    private JMenuItem    clearItem;
    private JMenuItem    clearAllItem;
    /**
     * Components reset by クリア: text fields are emptied, combos go back to index 0, and other kinds
     * are skipped.
     */
    private JComponent[] targets;
    private FilterPanel panel;

    public ClearMenuListener(final FilterPanel panel) {
        // An empty array rather than null, so handleAction can test its length; with it クリア does
        // nothing.
        this(panel, new JComponent[0]);
    }

    public ClearMenuListener(final FilterPanel panel, final JComponent... types) {
        this.panel = panel;
        this.targets = types;

        this.clearItem = new JMenuItem("クリア");
        this.clearItem.addActionListener(this);

        this.clearAllItem = new JMenuItem("全てクリア");
        this.clearAllItem.addActionListener(this);
    }

    // 右クリックでクリア用メニューを表示
    @Override
    public final void handleMouse(final MouseEvent event) {
        if (SwingUtilities.isRightMouseButton(event)) {
            // The two menu items are created once in the constructor and reused in each new popup.
            this.popupMenu = new JPopupMenu();

            if (this.targets != null) {
                this.popupMenu.add(this.clearItem);
            }
            this.popupMenu.add(this.clearAllItem);

            this.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }
    }

    @Override
    public final void handleAction(final ActionEvent event) {
        // Sources are compared against the two item instances this listener owns.
        if (event.getSource().equals(this.clearItem)) {
            if (this.targets.length == 0) {
                return;
            }
            // Resetting a combo refilters through its RefreshListener. setText raises no key
            // event, so the table is refiltered here once the fields are cleared.
            for (JComponent type : this.targets)
                if ((type instanceof JTextField)) {
                    ((JTextField) type).setText("");
                } else if ((type instanceof JComboBox)) {
                    ((JComboBox) type).setSelectedIndex(0);
                }
            this.panel.applyFilter();
        } else if (event.getSource().equals(this.clearAllItem)) {
            // clearFields sets the panel's updating flag so the combo resets do not each refilter;
            // the single applyFilter after it does.
            this.panel.clearFields();
            this.panel.applyFilter();
        }
    }
}
