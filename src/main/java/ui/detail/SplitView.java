package ui.detail;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * 分割パネル
 */
public final class SplitView extends JSplitPane {

	// editPanel and detailPane must exist before listPane: ListPane selects its first row, and
	// ListTable then shows it in them.
	public static EditPanel editPanel = new EditPanel();
	public static DetailPane detailPane = new DetailPane();
	public static ListPane listPane = new ListPane();
	public static final SplitView instance = new SplitView();

	private SplitView() {
		//上に一覧、下に入力パネルと詳細
		super(VERTICAL_SPLIT, listPane, new JPanel(new BorderLayout()));
		((JPanel)getBottomComponent()).add(editPanel, BorderLayout.NORTH);
		((JPanel)getBottomComponent()).add(detailPane, BorderLayout.CENTER);
		// 一覧の高さ。指定しないと、タブを初めて開いたときに一覧が潰れます
		setDividerLocation(300);
	}
}
