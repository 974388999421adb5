/*
 * Refreshes the filter table whenever a control fires an action, except while the panel is
 * clearing its fields.
 */
package ui.filter;

import app.event.ActionAdapter;

import java.awt.event.ActionEvent;

final class RefreshListener extends ActionAdapter {

    private FilterPanel panel;

    private RefreshListener(FilterPanel panel, byte marker) {
        this.panel = panel;
    }

    @Override
    public final void handleAction(ActionEvent actionEvent) {
        if (this.panel.updating) {
            return;
        }
        this.panel.applyFilter();
    }

    RefreshListener(FilterPanel panel) {
        this(panel, (byte) 0);
    }
}
