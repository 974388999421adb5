/*
 * Holds a table column's header text and value class for FilterTableModel.
 */
package ui.equip;

final class ColumnInfo {
    public final String name;
    public final Class type;

    public ColumnInfo(final String name, final Class type) {
        this.name = name;
        this.type = type;
    }
}
