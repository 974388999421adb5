/*
 * An empty JPanel subclass with no members beyond JPanel's own.
 */
package ui.search2;

import javax.swing.JPanel;

public final class PlaceholderPanel extends JPanel {
}
