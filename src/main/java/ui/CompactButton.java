/*
 * Plain button fixed at 65 by 25 with zero margins, so short labels fit without padding.
 */
package ui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;

public final class CompactButton extends JButton
{
	public CompactButton(String title)
	{
		super(title);
		setSize(new Dimension(65, 25));
		setMargin(new Insets(0, 0, 0, 0));
	}

}
