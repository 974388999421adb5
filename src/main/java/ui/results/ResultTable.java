/*
 * JTable over an ActionRegistry that connects row selection to a SelectionListener, and connects a
 * ResultMenuHandler to both the table body and its header. The first five columns are pinned to
 * fixed widths, and the header disallows reordering and resizing, so view column positions stay in
 * the model's order.
 */
package ui.results;

import app.build.Build;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

//*********************************************
/////     結果テーブル
//*********************************************
public final class ResultTable extends JTable
{
	//--------------
	// コンストラク
	//--------------
	public ResultTable(ActionRegistry model)
	{
		//--------------------------------
		// データモデルを渡して親を作る
		//--------------------------------
		super(model);
		// Widths for the slot column and the two skill/value pairs; the sixth column, the summary,
		// is not pinned and takes the remaining width.
		this.columnWidths = new int[] { 25, 80, 30, 80, 30 };
		
		////////////////////////////////////////////////
		///// カラムモデルを取得する
		////////////////////////////////////////////////
		TableColumnModel columnModel = this.getColumnModel();
		
		//-----------------------------------
		ListSelectionModel selectionModel = this.getSelectionModel();

		selectionModel.addListSelectionListener(
			new SelectionListener(this));

		ResultMenuHandler menuAction = new ResultMenuHandler(this);
		this.addMouseListener(menuAction);
		this.getTableHeader().addMouseListener(menuAction);
		
		//-----------------------------------
		// カラムリサイザー
		//-----------------------------------
		for( int i = 0; i < columnWidths.length; i++ )
		{
			// 一列
			TableColumn column= columnModel.getColumn(i);
			// Setting equal minimum and maximum widths fixes the column width.
			column.setMinWidth(columnWidths[i]);
			column.setMaxWidth(columnWidths[i]);
		}
		
		//---------------------
		// カラム構成固定化
		//---------------------
				// カラム並べ替え禁止
		this.getTableHeader().setReorderingAllowed(false);
				
				// カラム大きさ固定化
		this.getTableHeader().setResizingAllowed(false);
	}

	//---------------------
	// カラム幅保持配列
	//---------------------
	private int[] columnWidths;
	
	//----------------------------
	// 現在選択中のスキルを返す
	//----------------------------
	public final Build getSelectedResult()
	{
		// With no selection getSelectedRow returns -1, and that value is passed to getResult as
		// is.
		int row = this.getSelectedRow();
		ActionRegistry model = (ActionRegistry)this.getModel();
		return model.getResult(row);
	}
}
