/*
 * Runs a SearchEngine search for the build selected in EquipmentTable and shows the outcome in
 * AppState.resultView, logging elapsed time and result count to AppState.log. Selection events are
 * ignored while the table's suppressSelection is set or while the selection is still adjusting.
 */
package ui.search2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.build.Build;
import app.build.FilterSettings;
import app.build.RecordSource;
import app.build.SearchEngine;
import app.build.SearchResult;
import app.config.AppState;

final class TableSelectionListener implements ListSelectionListener {
	private EquipmentTable table;

	TableSelectionListener(EquipmentTable aTable) {
		this.table = aTable;
	}

	@Override
	public final void valueChanged(ListSelectionEvent ev) {
		try {
			if (this.table.suppressSelection)
				return;
			if (ev.getValueIsAdjusting())
				return;
			// An empty table shows a result for a blank FilterSettings build instead of leaving
			// the previous one.
			if (this.table.getRowCount() <= 0) {
				AppState.resultView.showResult(new SearchResult(new Build(new FilterSettings())));
				return;
			} else if (this.table.getSelectedRow() < 0)
				return;
			long start = System.currentTimeMillis();
			Build selected = this.table.getSelectedItem();
			// The build's own query tells whether its pass allowed decorations (-1 is 装飾品なし):
			// the live list and an expanded list carry no selected count.
			SearchEngine engine = new SearchEngine(selected, selected.profile.requiredCount >= 0);
			engine.search();
			SearchResult result = engine.getResult();
			// With no search hits, the build itself is shown as a single record.
			if (result.count() == 0) {
				result = new SearchResult(selected);
				result.add(new RecordSource(selected));
			}
			AppState.resultView.showResult(result);
			AppState.resultView.changeSelection(0, 0, false, false);
			long end = System.currentTimeMillis();
			if (engine.isLimited()) {
				AppState.log.append("これ以上頑張れません。");
			}
			AppState.log.append(new StringBuilder("装飾品検索").append(end - start).append("ミリ秒").toString());
			AppState.log.append(new StringBuilder("結果").append(AppState.resultView.getRowCount()).append("件").toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
