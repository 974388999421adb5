/*
 * Immutable pair of a table column's header title and value class.
 */
package ui.search2;

final class ColumnInfo {
	public final String title;
	public final Class type;

	public ColumnInfo(String title, Class type) {
		super();
		this.title = title;
		this.type = type;
	}
}
