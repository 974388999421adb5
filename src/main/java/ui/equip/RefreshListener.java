/*
 * Refilters the panel on each combo action, except while FilterPanel.clearFields has its updating
 * flag set.
 */
package ui.equip;

import java.awt.event.ActionEvent;

import app.event.ActionAdapter;

final class RefreshListener extends ActionAdapter {
    private FilterPanel panel;

    RefreshListener(final FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void handleAction(final ActionEvent e) {
        if(panel.updating) return;
        this.panel.applyFilter();
    }
}
