/*
 * Edit strip with fixed positions, shown above the detail pane. It holds a set name field and a
 * memo area, each with its own document listener, plus down, up and delete buttons that act on the
 * row selected in the list table. Each button reaches the table through SplitView's static
 * listPane and changes the ItemTableModel. It then fires a full refresh, selects the right row
 * again in column 4, and saves through SetStore. Any exception in a button action is printed and
 * otherwise ignored.
 */
package ui.detail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import app.config.SetStore;

/**
 * 一覧テーブルの入力パネル
 *
 */
public final class EditPanel extends JPanel implements ActionListener {

	private JLabel nameLabel = new JLabel("セット名");
	public JTextField nameField = new JTextField();

	private JLabel memoLabel = new JLabel("メモ");
	public JTextArea memoArea = new JTextArea(20, 5);

	private JButton downButton = new JButton("↓");
	private JButton upButton = new JButton("↑");
	private JButton deleteButton = new JButton("削除");

	public EditPanel() {

		//コンポーネントのパッキング種類を指定します。
		this.setLayout(null);
		// With a null layout every child is placed by setSize and setLocation below. The height of
		// 88 fits the memo area (y 20 plus height 64) and the button row (y 59 plus height 25).
		this.setPreferredSize(new Dimension(0,88));

		//各コンポーネントのレイアウトを設定します。
		this.nameLabel.setSize(100,20);
		this.add(this.nameLabel);

		this.nameField.setSize(183,20);
		this.nameField.setBorder(new LineBorder(Color.BLACK));
		this.nameField.getDocument().addDocumentListener(new NameUpdater(this));
		this.add(this.nameField);

		this.memoLabel.setSize(100,20);
		this.add(this.memoLabel);

		this.memoArea.setSize(305,64);
		this.memoArea.setLineWrap(true);
		this.memoArea.setBorder(new LineBorder(Color.BLACK));
		this.memoArea.getDocument().addDocumentListener(new DocumentUpdater(this));
		this.add(this.memoArea);

		this.downButton.setMargin(new Insets(0,0,0,0));
		this.downButton.setSize(25,25);
		this.downButton.addActionListener(this);
		this.add(this.downButton);

		this.upButton.setMargin(new Insets(0,0,0,0));
		this.upButton.setSize(25,25);
		this.upButton.addActionListener(this);
		this.add(this.upButton);

		this.deleteButton.setMargin(new Insets(0,0,0,0));
		this.deleteButton.setSize(50,25);
		this.deleteButton.addActionListener(this);
		this.add(this.deleteButton);

		//各コンポーネントの位置を修正します。
		int first = 0;

		//1列目のセット名の位置
		this.nameLabel.setLocation(3, first);
		// The field sits directly under its label, at y = 0 + 20.
		this.nameField.setLocation(3, first + this.nameLabel.getHeight());

		this.downButton.setLocation(3, 59);
		// The up button starts 5 pixels right of the down button, at 3 + 25 + 5 = 33.
		this.upButton.setLocation(3 + this.downButton.getWidth() + 5, 59);
		this.deleteButton.setLocation(135, 59);

		//2列目のテキストエリア位置
		this.memoLabel.setLocation(3 +(this.nameField.getWidth() + 5), first);
		// The second column starts at x = 3 + 183 + 5 = 191, just right of the name field, with
		// the memo area at y 20 under its label.
		this.memoArea.setLocation(3 +(this.nameField.getWidth() + 5), first + this.memoLabel.getHeight());
	}

	/**
	 * 当画面のアクションイベント
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		try{
			//上へ移動
			if(e.getSource().equals(this.upButton)) {
				ListTable table = SplitView.listPane.table;
				int row = table.getSelectedRow();
				if(row >= 0) {
					ItemTableModel model = (ItemTableModel)table.getModel();
					model.moveUp(row);
					// A full data change clears the JTable selection, so a row is selected again
					// right after.
					model.fireTableDataChanged();
					// moveUp leaves row 0 where it is, so the selection stays there; otherwise it
					// follows the row to row - 1. Column 4 is the set name column.
					if(row == 0) {
						table.changeSelection(row, 4, false, false);
					}else {
						table.changeSelection(row-1, 4, false, false);
					}
				}
			//下へ移動
			}else if(e.getSource().equals(this.downButton)) {
				ListTable table = SplitView.listPane.table;
				int row = table.getSelectedRow();
				if(row >= 0) {
					ItemTableModel model = (ItemTableModel)table.getModel();
					model.moveDown(row);
					model.fireTableDataChanged();
					// The selection follows the row to row + 1 unless the row was already last;
					// for example, row 4 of 5 stays at 4.
					if(row >= model.getRowCount()-1) {
						table.changeSelection(model.getRowCount()-1, 4, false, false);
					}else {
						table.changeSelection(row+1, 4, false, false);
					}
				}
			//削除
			}else if(e.getSource().equals(this.deleteButton)) {
				ListTable table = SplitView.listPane.table;
				int row = table.getSelectedRow();
				if(row >= 0) {
					ItemTableModel model = (ItemTableModel)table.getModel();
					model.removeRow(row);
					model.fireTableDataChanged();
					// After a delete the same index holds the next row. When the last row was
					// removed (for example row 2 of 3), the selection moves to the new last row,
					// 1.
					if(row > model.getRowCount()-1) {
						table.changeSelection(model.getRowCount()-1, 4, false, false);
					}else {
						table.changeSelection(row, 4, false, false);
					}
				}
			}

			// Saving runs after every button action, even when no row was selected.
			SetStore.save();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
