/*
 * Table model with one Build per row from a BuildList. Each row shows the slot count of the
 * Build's base GearSet, up to two skill name/value pairs, and the GearSet summary. The list starts
 * empty, and getResults returns the same instance the rows are read from, so the row count follows
 * that list's size. ResultTable and the handlers read rows back through getResult and getResults.
 */
package ui.results;

import javax.swing.table.AbstractTableModel;

import app.config.AppState;
import app.armor.GearSet;
import app.build.Build;
import app.build.BuildList;

/////     テーブル用データモデル
/////*********************************************
public final class ActionRegistry extends AbstractTableModel
{
	/////     コントラクタ
	public ActionRegistry()
	{
		super();

		// 空のリスト
		this.results = new BuildList();
	}
	
	// 所持データ
	private BuildList results;
	
	/////     カラム情報
	private static ButtonGroupRow[] columns
	=	{
			new ButtonGroupRow( "ｽﾛ", Integer.class ),
			new ButtonGroupRow( "スキル系統",  String.class ),
			new ButtonGroupRow( "値",     Integer.class ),
			new ButtonGroupRow( "スキル系統",  String.class ),
			new ButtonGroupRow( "値",     Integer.class ),
			new ButtonGroupRow( "乱数テーブル／存在数", String.class )
	};
	
	/////     カラムのデータ型を返す
	public final Class getColumnClass( int column )
	{ return ActionRegistry.columns[column].type; }
	
	/////     カラムヘッダー文字列
	public final String getColumnName( int column )
	{ return ActionRegistry.columns[column].title;  }
	
	/////     カラム数
	public final int getColumnCount()
	{ return ActionRegistry.columns.length;  };
	
	/////     行数を返す
	public final int getRowCount()
	{
		return this.results.size();
	};
	
	/////     各セルの値を返す
	public final Object getValueAt(int row, int col)
	{
		// 一行分
		Build build  = this.results.get(row);
		// お守り
		GearSet base = build.base;
		
		// The column index follows the columns array order; any other index returns null.
		switch( col )
		{
		// ｽﾛ数：　お守り
		case 0:
			return base.slotCount;
			
		// スキル系統１
		case 1:
			// skills holds {skill index, value} pairs, and the name cell is prefixed with a
			// space.
			if (base.skills.length <= 0)
				return null;
			return( " " +  AppState.SkillNames.get(
					base.skills[0][0] ) );
		
		// 値1
		case 2: 
			// A GearSet with no skill pairs leaves both skill-1 cells null.
			if (base.skills.length <= 0)
				return null;
			return( base.skills[0][1] );
	
		// スキル系統２
		case 3:
			// The second pair's cells need at least two entries in skills, so a GearSet with one
			// skill shows them as null.
			if (base.skills.length < 2)
				return null;
			return( " " +  AppState.SkillNames.get(
					base.skills[1][0] ) );
	
		// 値２
		case 4:
			if (base.skills.length < 2)
				return null;
			return( base.skills[1][1] );
			
		// 欄
		case 5:
			// The last column shows the text from the GearSet's getSummary.
			return base.getSummary();

			default: return null;
		}
	}
	
	/////     スキル読み出し
	public final Build getResult( int row )
	{
		return this.results.get(row);
	}
	
	/////     パーツデータ
	public final BuildList getResults()
	{ return this.results; };
}
