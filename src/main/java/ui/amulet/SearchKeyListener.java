/*
 * Re-runs the editor panel's search from the name field when a key is released, but only for the
 * listed keys.
 */
package ui.amulet;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class SearchKeyListener implements KeyListener {
    private AmuletEditorPanel panel;

    /**
     * Enter・Delete・BackSpace・V・Xキーを離したときに検索し直す
     */
    @Override
    public final void keyReleased(KeyEvent event) {
        try {
            int keyCode;
            // V and X are matched without checking modifiers, so typing either letter refreshes,
            // as do the paste and cut shortcuts.
            if ((keyCode = event.getKeyCode()) != KeyEvent.VK_ENTER && keyCode != KeyEvent.VK_DELETE && keyCode != KeyEvent.VK_BACK_SPACE && keyCode != KeyEvent.VK_V && keyCode != KeyEvent.VK_X) {
                return;
            }
            panel.refreshResults();
            return;
        } catch (Exception e) {
            // Exceptions from the refresh are printed and not passed on to the key event dispatch.
            e.printStackTrace();
            return;
        }
    }

    @Override
    public final void keyTyped(KeyEvent event) {
    }

    @Override
    public final void keyPressed(KeyEvent event) {
    }

    SearchKeyListener(AmuletEditorPanel owner) {
        this(owner, (byte) 0);
    }

    private SearchKeyListener(AmuletEditorPanel owner, byte b) {
        panel = owner;
    }
}
