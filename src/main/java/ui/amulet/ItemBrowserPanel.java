/*
 * Creates the shared ItemTable and AmuletEditorPanel, publishes both in AppState, and starts a
 * timer that triggers the first table refresh.
 */
package ui.amulet;

import app.config.AppState;

import java.awt.BorderLayout;
import java.util.Timer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class ItemBrowserPanel extends JPanel {
    private SkillTableModel itemModel = new SkillTableModel();

    public ItemBrowserPanel() {
        super(new BorderLayout());
        AppState.itemTable = new ItemTable(itemModel);
        add(new JScrollPane(AppState.itemTable), "Center");
        AppState.browser = new AmuletEditorPanel();
        add(AppState.browser, "North");
        Timer timer;
        (timer = new Timer()).schedule(new RefreshTask(this, timer), 0L, 500L);
    }
}
