/*
 * Wraps one wheel combo box in a panel sized exactly to it, and forwards listener registration and
 * selection calls to the combo; a popup listener widens the dropdown when it opens.
 */
package ui;

import app.config.WheelComboBox;

import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public final class ComboPanel extends JPanel
{
	private JComboBox combo;

	public ComboPanel(String[] items)
	{
		this.combo = new WheelComboBox(items);
		this.combo.addPopupMenuListener(new ComboPopupListener(this));

		combo.setSize(130, 25);
		add(combo);

		layoutComponents();
	}
	
	private void layoutComponents()
	{
		int x = 0, y = 0;
		// With no layout manager the 130 by 25 size set in the constructor is kept, so the panel
		// also ends up 130 by 25.
		this.setLayout(null);

		this.combo.setLocation(x, y);
		x += this.combo.getWidth();

		this.setSize(x, y + this.combo.getHeight());
	}

	public final void addActionListener(ActionListener l) {
		combo.addActionListener(l);
	}

	/**
	 * Registers on the combo rather than the panel, so events come from the combo itself.
	 */
	public final synchronized void addMouseListener(MouseListener l) {
		combo.addMouseListener(l);
	}

	public final int getSelectedIndex() {
		return combo.getSelectedIndex();
	}

	public final void selectIndex(int idx) {
		combo.setSelectedIndex(idx);
	}

	public final void selectItem(String name)
	{
		combo.setSelectedItem(name);
	}
	
}
