/*
 * Pairs a table column header with the value class the model reports for that column.
 */
package ui.amulet;

final class ColumnInfo
{
	public final String title;
	public final Class valueType;

	public ColumnInfo(String title, Class valueClass)
	{
		this.title = title;
		this.valueType = valueClass;
	}

};
