/*
 * Unchecks the clicked checkbox again when ItemFilter reports neither slot, using the shared
 * static FilterPanel.updating flag to return early while another handler holds it.
 */
package ui.search2;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

import app.event.ActionAdapter;
import ui.filter.ItemFilter;

final class ExclusiveCheckListener extends ActionAdapter {
	ExclusiveCheckListener(FilterPanel owner) {
	}

	@Override
	public final void handleAction(ActionEvent ev) {
		if (FilterPanel.updating)
			return;
		FilterPanel.updating = true;
		JCheckBox src = (JCheckBox) ev.getSource();
		if (src.isSelected() && !ItemFilter.hasFirstSlot() && !ItemFilter.hasSecondSlot()) {
			src.setSelected(false);
		}
		FilterPanel.updating = false;
	}
}
