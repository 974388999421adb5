/*
 * Refreshes the editor panel's results on every combo action, except while the panel's updating
 * flag is set, so programmatic resets do not refresh.
 */
package ui.amulet;

import app.event.ActionAdapter;

import java.awt.event.ActionEvent;

final class SearchActionListener extends ActionAdapter {
    private AmuletEditorPanel panel;

    /**
     * コンボボックスの入力時
     */
    @Override
    public final void handleAction(ActionEvent event) {
        if (panel.updating) {
            return;
        }
        panel.refreshResults();
    }

    SearchActionListener(AmuletEditorPanel owner) {
        this(owner, (byte) 0);
    }

    private SearchActionListener(AmuletEditorPanel owner, byte b1) {
        super();
        panel = owner;
    }
}
