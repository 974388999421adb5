/*
 * Copies the bulk-search checkbox state from its FilterPanel into AppState.config.locked each time
 * that checkbox fires an action.
 */
package ui.search2;

import java.awt.event.ActionEvent;

import app.config.AppState;
import app.event.ActionAdapter;

final class BulkSearchListener extends ActionAdapter {
	private FilterPanel filterPanel;

	BulkSearchListener(FilterPanel aFilterPanel) {
		this.filterPanel = aFilterPanel;
	}

	@Override
	public final void handleAction(ActionEvent ev) {
		AppState.config.locked = this.filterPanel.bulkSearchBox.isSelected();
	}
}
