package ui.detail;

import javax.swing.JPanel;

/**
 * 空のパネル
 */

public final class EmptyPanel extends JPanel {

	/**
	 * Panel with no content, used where an empty area is needed.
	 */
	public EmptyPanel() {
	}
}
