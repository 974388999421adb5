/*
 * Row of toggle buttons in one ButtonGroup, laid out left to right at 65 by 25 each, with the
 * first one selected at start. Selection is read and set by 1-based index, and listeners added to
 * the panel are attached to every button.
 */
package ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public final class ToggleButtonPanel extends JPanel
{
	private JToggleButton[] buttons;
	private static Dimension buttonSize = new Dimension(65, 25);
	
	public ToggleButtonPanel(String[] labels)
	{
		// labels must be non-empty, since the first button is selected below and its height sizes
		// the panel.
		this.buttons = new JToggleButton[labels.length];
		ButtonGroup bgroup = new ButtonGroup();

		for (int i = 0; i < labels.length; ++i) {
			this.buttons[i] = new JToggleButton(labels[i]);
			this.buttons[i].setForeground(java.awt.Color.GRAY);
			this.buttons[i].setSize(buttonSize);
			this.buttons[i].setMargin(new Insets(0, 0, 0, 0));
			this.buttons[i].addChangeListener(new ButtonColorListener(this, this.buttons[i]));

			bgroup.add(this.buttons[i]);
			add(this.buttons[i]);
		}

		layoutButtons();
		// Selected after the colour listeners are attached, so the first button switches from gray
		// to the selected colour.
		this.buttons[0].setSelected(true);
	}

	public final void addActionListener(ActionListener l)
	{
		for (int i = 0; i < this.buttons.length; ++i) {
			this.buttons[i].addActionListener(l);
		}
	}

	public final void addMouseListener(MouseListener l)
	{
		for (int i = 0; i < this.buttons.length; ++i) {
			this.buttons[i].addMouseListener(l);
		}
	}

	private void layoutButtons()
	{
		int x = 0, y = 0;
		this.setLayout(null);

		for (int i = 0; i < this.buttons.length; ++i) {
			this.buttons[i].setLocation(x, y);
			x += this.buttons[i].getWidth();
		}

		// Width is the sum of the button widths, e.g. three labels give a panel of 195 by 25.
		this.setSize(x, y + this.buttons[0].getHeight());
	}

	/**
	 * Returns a 1-based index, or -1 when no button is selected.
	 */
	public final int getSelected()
	{
		for (int i = 0; i < this.buttons.length; ++i) {
			if (this.buttons[i].isSelected()) return i+1;
		}
		return -1;
	}

	/**
	 * i is 1-based and must lie between 1 and the button count.
	 */
	public final void selectButton(int i)
	{
		this.buttons[i-1].setSelected(true);
	}

	public final boolean isButtonEvent(ActionEvent e)
	{
		Object src = e.getSource();
		for (JToggleButton b : this.buttons) {
			if (src.equals(b)) return true;
		}
		return false;
	}
}
