/*
 * Turns a map from group name to a list of IndexedEntry values into table rows of up to ten entry
 * names each, with the group name only in the first row of each group. setGroupedRows rebuilds the
 * whole row array at once; the other methods only read it and the fixed eleven-column spec. Groups
 * appear in the map's key-set iteration order.
 */
package ui.amulet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

import app.armor.IndexedEntry;
import ui.detail.ColumnSpec;

//-------------------------
// グループ・行モデル
//-------------------------
public final class GroupedRowModel extends AbstractTableModel
{
	// コンストラクタ
	public GroupedRowModel()
	{
		// Starts with no rows, so getRowCount is 0 until setGroupedRows runs.
		this.rows = new IndexedEntry[0][0];
	}
	
	//------------------
	// テーブルモデル
	//------------------
	private Object[][] rows;
	
	// カラム情報
	private static ColumnSpec[] columns =
	{
		new ColumnSpec("分類",     JCheckBox.class),
		new ColumnSpec("１",       String.class),
		new ColumnSpec("２",       String.class),
		new ColumnSpec("３",       String.class),
		new ColumnSpec("４",       String.class),
		new ColumnSpec("５",       String.class),
		new ColumnSpec("６",       String.class),
		new ColumnSpec("７",       String.class),
		new ColumnSpec("８",       String.class),
		new ColumnSpec("９",       String.class),
		new ColumnSpec("１０",      String.class)
	};
	
	//-------------------
	// 列の型
	//-------------------
	public final Class getColumnClass(int col)
	{
		return columns[col].type;
	}
	
	//------------------
	// カラムタイトル
	//------------------
	public final String getColumnName(int colIndex)
	{
		return columns[colIndex].label;
	}
	
	//----------
	// 列数
	//----------
	public final int getColumnCount()
	{
		return columns.length;
	}
	//-----------
	// 総行数
	//-----------
	public final int getRowCount()
	{
		return this.rows.length;
	}
	
	//-------------------
	// セル値
	//-------------------
	public final Object getValueAt(int nRow, int nCol)
	{
		// A negative row or column gives an empty string instead of indexing the array.
		if( nRow<0 || nCol<0 )
			return "";
		return this.rows[nRow][nCol];
	}
	
	//----------------------------------
	// グループ化された行エントリ配列
	//----------------------------------
	public final void setGroupedRows(Map rows)
	{
		// 行リスト
		List data = new ArrayList();
		
		
		////////////////////////////////////////////////
		///// 分類名＝ Map の key を一つづつ
		////////////////////////////////////////////////
		Set groups = rows.keySet();
		for( 
			Iterator igroup = groups.iterator();
			igroup.hasNext();
		)
		{
			// 分類
			String group = (String)igroup.next();
			
			// 分類値列
			List elementList = (List)rows.get(group);
			
			/////////////////////////////////////////
			///// 10列毎にループ
			/////////////////////////////////////////
			final int columnPerPage = 10;
			// Each group is cut into slices of ten, and a group with an empty list yields no row.
			// Example: 23 entries give l = 0, 10 and 20, so three rows; the last slice holds
			// entries 20 to 22, and its columns 4 to 10 become empty strings.
			for( int l = 0; l < elementList.size(); l += columnPerPage )
			{
				// 分で値列を切り出す
				int to = l + columnPerPage;
				// Clamps the last slice so subList never runs past the end.
				if ( to > elementList.size() )
					to = elementList.size();
				List tokenList = elementList.subList( l, to );
				
				// 行値配列
				Object[] rowArray = new Object[columnPerPage + 1];
				
				// 分類
				rowArray[0] = (l==0)? group: "";
				
				/////////////////////////////
				///// 行に列値を埋める
				/////////////////////////////
				for( int n=1; n < rowArray.length; n++ )
				{
					if (tokenList.size() < n)
					{
						rowArray[n] = "";
					}
					else
					{
						// 一列
						IndexedEntry indexedName
						= (IndexedEntry)tokenList.get(n-1);
						// 値
						rowArray[n] = indexedName.name;
					}
				}
				// Every row has 11 cells, matching the column spec: the group name plus ten names.
				data.add(rowArray);
			}
		}
		
		// 行を更新する
		this.rows = (Object[][])data.toArray(new Object[][] {});
	}
}
