/*
 * Immutable pair of a column's header title and cell class, read by ActionRegistry.
 */
package ui.results;

/////     テーブルカラムの情報
/////*********************************************
final class ButtonGroupRow
{
	/////    コンストラクタ
	public ButtonGroupRow( String title, Class type )
	{
		this.title = title;
		this.type  = type;
	}
	
	// タイトル
	public final String title;
	
	// データ型
	public final Class type;
}
