/*
 * Widens a combo box to 158 pixels just before its popup shows, re-shows the popup at that width,
 * then restores the old size, so the dropdown list is wider than the closed combo.
 */
package ui;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class ComboPopupListener implements PopupMenuListener
{
	private boolean resizing;

	ComboPopupListener(ComboPanel container) {
		this.resizing = false;
	}

	public final void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		try {
			JComboBox combo = (JComboBox)e.getSource();
			Dimension size = combo.getSize();
			// Combos already 158 or wider are left as they are.
			if (size.width >= 158) return;

			// The flag marks the forced re-show; e.g. a 130 by 25 combo is set to 158 by 25,
			// shown, then put back to 130 by 25.
			if (!resizing) {
				resizing = true;
				// 一度広がらないとpopupupの幅が狭いままなので
				combo.setSize(158, size.height);
				combo.showPopup();
			}

			combo.setSize(size);
			resizing = false;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public final void popupMenuCanceled(PopupMenuEvent e) {
	}

}
