/*
 * Refilters the panel when a key is released in a filter text field, but only for Enter, Delete,
 * Backspace, V and X; other keys change the text without refreshing the table until one of these
 * is released.
 */
package ui.equip;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class KeyRefreshListener implements KeyListener {
    private FilterPanel panel;

    KeyRefreshListener(final FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void keyPressed(final KeyEvent e) {
        /* empty */
    }

    @Override
    public final void keyTyped(final KeyEvent e) {
        /* empty */
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
        try {
            int keyCode = e.getKeyCode();
            if ((keyCode != KeyEvent.VK_ENTER) && (keyCode != KeyEvent.VK_DELETE) && (keyCode != KeyEvent.VK_BACK_SPACE) && (keyCode != KeyEvent.VK_V) && (keyCode != KeyEvent.VK_X)) {
                return;
            }
            this.panel.applyFilter();
        } catch (Exception ec) {
            ec.printStackTrace();
        }
    }
}
