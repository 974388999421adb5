/*
 * Offers a right-click menu on filter controls with a single-clear item and a clear-all item. The
 * single-clear item empties the text fields and resets the combo boxes given at construction to
 * index 0. Clear-all delegates to FilterPanel.clearFields. Both end with FilterPanel.applyFilter,
 * so the table shows the new result at once.
 */
package ui.filter;

import app.event.ActionAdapter;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

final class ClearMenuListener extends ActionAdapter {

    private JPopupMenu menu;

    private JMenuItem clearItem;

    private JMenuItem clearAllItem;

    private JComponent[] targets;

    private FilterPanel panel;

    public ClearMenuListener(FilterPanel panel) {
        // With an empty target array the single-clear item still appears, but its action returns
        // without changing anything or refreshing.
        this(panel, new JComponent[0]);
    }

    public ClearMenuListener(FilterPanel panel, JComponent... targets) {
        this.panel = panel;
        this.targets = targets;
        this.clearItem = new JMenuItem("クリア");
        this.clearItem.addActionListener(this);
        this.clearAllItem = new JMenuItem("全てクリア");
        this.clearAllItem.addActionListener(this);
    }

    @Override
    public final void handleMouse(MouseEvent mouseEvent) {
        if (SwingUtilities.isRightMouseButton(mouseEvent)) {
            // A fresh menu is built per click, while the two items are reused and keep this
            // listener, which the constructor registered on them.
            this.menu = new JPopupMenu();
            if (this.targets != null) {
                this.menu.add(this.clearItem);
            }
            this.menu.add(this.clearAllItem);
            this.menu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
            return;
        }
    }

    @Override
    public final void handleAction(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(this.clearItem)) {
            if (this.targets.length == 0) {
                return;
            }
            JComponent[] components;
            int length = (components = this.targets).length;
            for (int i = 0; i < length; ++i) {
                JComponent component;
                if ((component = components[i]) instanceof JTextField) {
                    ((JTextField) component).setText("");
                    continue;
                }
                // Components that are neither text fields nor combo boxes are skipped.
                if (component instanceof JComboBox) {
                    ((JComboBox) component).setSelectedIndex(0);
                }
            }
            this.panel.applyFilter();

            return;
        }

        if (actionEvent.getSource().equals(this.clearAllItem)) {
            // clearFields raises the panel's updating flag, so its combo resets don't each trigger
            // a refresh and only this one applyFilter runs.
            this.panel.clearFields();
            this.panel.applyFilter();
        }
    }
}
