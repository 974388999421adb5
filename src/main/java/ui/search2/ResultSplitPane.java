/*
 * A plain JSplitPane subtype with no added fields or methods.
 */
package ui.search2;

import javax.swing.JSplitPane;

public final class ResultSplitPane extends JSplitPane
{
}
