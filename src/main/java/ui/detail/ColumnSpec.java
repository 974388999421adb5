/*
 * Immutable pair of a column header label and the cell class the table reports for that column.
 */
package ui.detail;

/**
 * 列仕様
 */
public final class ColumnSpec {

	public final String label;

	public final Class type;

	public ColumnSpec(String label, Class type) {
		this.label = label;
		this.type = type;
	}
}
