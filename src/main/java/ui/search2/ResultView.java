package ui.search2;

import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;

import app.armor.Item;
import app.build.RecordSource;
import app.build.SearchResult;
import app.config.AppState;
import ui.detail.DetailPane;

/**
 * Decoration results for the selected build. Selecting a row shows that record in the detail pane.
 */
public final class ResultView extends JTable {
	private DefaultTableModel model = new DefaultTableModel(new Object[]{"装飾品", "発動スキル"}, 0);
	private SearchResult result;
	private DetailPane detailPane;

	public ResultView(DetailPane detailPane) {
		this.setModel(this.model);
		this.detailPane = detailPane;
		// No editor, so the cells are read-only.
		this.setDefaultEditor(Object.class, null);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public final void showResult(SearchResult result) {
		this.result = result;
		this.model.setRowCount(0);
		for (RecordSource rec : result) {
			this.model.addRow(new Object[]{rec.toString(),
					rec.getBuild().collectEffects(rec).stream().map(Item::getName).collect(Collectors.joining("　"))});
		}
	}

	/**
	 * The selected record, else the first row, else null.
	 */
	public RecordSource getShownRecord() {
		int row = Math.max(this.getSelectedRow(), 0);
		return row < this.getRowCount() ? this.result.get(row) : null;
	}

	@Override
	public void valueChanged(ListSelectionEvent ev) {
		super.valueChanged(ev);
		int row = this.getSelectedRow();
		if (!ev.getValueIsAdjusting() && row >= 0)
			this.detailPane.show(AppState.config, this.result.get(row).getBuild(), this.result.get(row));
	}
}
