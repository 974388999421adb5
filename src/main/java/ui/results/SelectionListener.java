/*
 * Responds to selection changes in the result table by searching for the selected Build and
 * showing the outcome in AppState.resultView. Events are ignored while AppState.resultPane's table
 * has suppressSelection set or while the selection is still adjusting. An empty table shows an
 * empty result, and a search with no hits shows the Build itself as the only record. Afterwards
 * the first result row is selected, and the elapsed time, a notice when the engine reports a
 * limit, and the result count are appended to AppState.log.
 */
package ui.results;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.build.Build;
import app.build.BuildList;
import app.build.FilterSettings;
import app.build.RecordSource;
import app.build.SearchEngine;
import app.build.SearchResult;
import app.config.AppState;

//***************************************
//// セル選択時の処理
//***************************************
final class SelectionListener implements ListSelectionListener
{
	// コンストラクタ
	SelectionListener(ResultTable table)
	{
		this.table = table;
	}
	///
	/////     保持テーブル
	///
	private ResultTable table;
	
	////////////////////////////////////
	/////     選択が変わった時の処理
	////////////////////////////////////
	public final void valueChanged(ListSelectionEvent event)
	{
		try
		{
			////////////////////////////////
			///// テーブルを描き換え中か？
			////////////////////////////////
			if ( AppState.resultPane.table.suppressSelection )
				return;
	
			////////////////////////////////
			///// マウス操作中か？
			////////////////////////////////
			if ( event.getValueIsAdjusting() )
				return;

			//
			/////    行がなければ空の結果を表示する
			// 
			if ( this.table.getRowCount() <= 0 )
			{
				// 空の結果を作成する。
				Build build = new Build(new FilterSettings());
				// A Build made from fresh FilterSettings gives a result with no skills, so the
				// view is emptied when the table has no rows.
				SearchResult results = new SearchResult(build);
				
				// スキルなしのリザルトをセット
				AppState.resultView.showResult(results);
			
				return;
			}
			
			// 選択行の情報がとれなかった場合 (-1) 
			if ( this.table.getSelectedRow() < 0 )
				return;			
				
			/////////////////////////////
			///// スキル検索開始時間
			/////////////////////////////
			long stime = System.currentTimeMillis();
		
			//
			/////    スキル検索
			//
			// 検索するスキルを取得する
			Build build = this.table.getSelectedResult();
			// The full result list's hasSelected value becomes the engine's second argument.
			BuildList allGears
			= ((ActionRegistry)this.table.getModel()).getResults();

			// 検索エンジン
			SearchEngine engine = new SearchEngine(build, allGears.hasSelected());
			// The search runs on the calling thread between the two time readings, so the logged
			// milliseconds also include showing the result and selecting its first row.
			engine.search();	// エンジンをスタートさせる
			SearchResult results = engine.getResult();

			// スキルなしならセット
			if (results.count() == 0)
			{
				// With no hits, the view still shows one row built from the selected Build.
				results = new SearchResult(build);
				results.add(new RecordSource(build));
			}
			
			// 結果を表示
			AppState.resultView.showResult(results);

			// １行目を選択
			if ( AppState.resultView.getRowCount() > 0 )
			{
				// 一行目を選択するけど、
				// 選択イベントにはしない
				AppState.resultView.changeSelection(0, 0, false, false);
			}
			
			long etime	= System.currentTimeMillis();
			
			/////////////////////////////
			// 項目数
			/////////////////////////////
			if ( engine.isLimited() )
				AppState.log.append("これ以上頑張れません。");

			AppState.log.append(("装飾品検索" + ( etime - stime ) + "ミリ秒"));
			// The count is read from the result view, so it includes the fallback row when the
			// search found nothing.
			AppState.log.append(("結果" + AppState.resultView.getRowCount() + "件"));
		}
		catch (Exception error)
		{
			// Any exception is printed and not rethrown, so it never propagates out of the
			// listener.
			error.printStackTrace();
		}
	}
}
