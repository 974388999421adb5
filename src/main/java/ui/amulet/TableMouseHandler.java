package ui.amulet;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.event.ActionAdapter;

/**
 * Right-click menu for a filter field of the amulet tab. "Clear" resets only this handler's
 * targets. "Clear all" resets every field and refreshes once.
 */
final class TableMouseHandler extends ActionAdapter {
    private JMenuItem clearItem = new JMenuItem("クリア");
    private JMenuItem clearAllItem = new JMenuItem("全てクリア");
    private JComponent[] targets;
    private AmuletEditorPanel panel;

    TableMouseHandler(AmuletEditorPanel panel, JComponent... targets) {
        this.panel = panel;
        this.targets = targets;
        clearItem.addActionListener(this);
        clearAllItem.addActionListener(this);
    }

    // 右クリックでクリア用メニューを表示
    @Override
    public final void handleMouse(MouseEvent event) {
        if (SwingUtilities.isRightMouseButton(event)) {
            JPopupMenu popupMenu = new JPopupMenu();
            popupMenu.add(clearItem);
            popupMenu.add(clearAllItem);
            popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }
    }

    @Override
    public final void handleAction(ActionEvent event) {
        if (event.getSource() == clearItem) {
            // A combo reset refreshes through its SearchActionListener; a text field is refreshed
            // here, since setText raises no key event.
            for (JComponent target : targets) {
                if (target instanceof JTextField) {
                    ((JTextField) target).setText("");
                    panel.refreshResults();
                } else if (target instanceof JComboBox) {
                    ((JComboBox) target).setSelectedIndex(0);
                }
            }
        } else if (event.getSource() == clearAllItem) {
            panel.clearFields();
            panel.refreshResults();
        }
    }
}
