/*
 * Pairs a table column's header text with its reported value class.
 */
package ui.filter;

final class ColumnInfo {

    public final String name;

    public final Class type;

    public ColumnInfo(String name, Class type) {
        this.name = name;
        this.type = type;
    }
}
