/*
 * Refreshes the filter when Backspace, Enter, Delete, V or X is released in a text field; other
 * keys cause no refresh.
 */
package ui.filter;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class SearchKeyListener implements KeyListener {

    private FilterPanel panel;

    private SearchKeyListener(FilterPanel panel, byte marker) {
        this.panel = panel;
    }

    @Override
    public final void keyPressed(KeyEvent keyEvent) {
    }

    @Override
    public final void keyTyped(KeyEvent keyEvent) {
    }

    @Override
    public final void keyReleased(KeyEvent keyEvent) {
        try {
            // Modifiers are not checked, so paste and cut shortcuts trigger a refresh, and so does
            // a plain V or X. Exceptions are printed, so typing continues.
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.VK_BACK_SPACE:
                case KeyEvent.VK_ENTER:
                case KeyEvent.VK_V:
                case KeyEvent.VK_X:
                case KeyEvent.VK_DELETE: {
                    this.panel.applyFilter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    SearchKeyListener(FilterPanel panel) {
        this(panel, (byte) 0);
    }
}
