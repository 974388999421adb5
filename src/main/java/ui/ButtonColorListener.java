/*
 * Colours one toggle button's label on each state change: the default equipment foreground when
 * selected, gray otherwise, matching the gray that ToggleButtonPanel sets at creation.
 */
package ui;

import app.config.EquipmentData;

import java.awt.Color;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ButtonColorListener implements ChangeListener
{
	private JToggleButton button;
	
	public ButtonColorListener(ToggleButtonPanel container,
							   JToggleButton button) {
		this.button = button;
	}

	public final void stateChanged(ChangeEvent e)
	{
		try {
			this.button.setForeground(this.button.isSelected() ?
									  EquipmentData.defaultFg : Color.GRAY);
		}
		catch (Exception ex) {
			// Errors are printed and swallowed so a failure stays inside this listener.
			ex.printStackTrace();
		}
	}
}
