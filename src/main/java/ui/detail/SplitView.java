package ui.detail;

import javax.swing.JSplitPane;

/**
 * 分割パネル
 */
public final class SplitView extends JSplitPane {
}
