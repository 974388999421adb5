/*
 * An empty JSplitPane subclass with no members of its own.
 */
package ui.search2;

import javax.swing.JSplitPane;

public final class TableSplitPane extends JSplitPane {
}
