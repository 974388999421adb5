/*
 * When the skill category table is clicked, copies the clicked skill-system name into the field
 * that the filter bar marks as active.
 */
package ui.amulet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * スキル分類表のクリックで、そのスキル系統名を登録欄の選択中フィールドへ入れる
 */
final class CategoryRowListener extends MouseAdapter {
    private CategoryTabs tabs;
    private GroupTable table;
    private GroupedRowModel rows;

    CategoryRowListener(CategoryTabs tabs, GroupTable table, GroupedRowModel rows) {
        this.tabs = tabs;
        this.table = table;
        this.rows = rows;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        int row = table.rowAtPoint(event.getPoint());
        int col = table.columnAtPoint(event.getPoint());
        // Column 0 holds the group or page label, and cells past a short row hold "".
        if (row < 0 || col < 1) {
            return;
        }
        // GroupTable forbids column reordering, so the view column read here is also the model
        // column; empty cells and values that are not Strings are ignored.
        Object cell = rows.getValueAt(row, col);
        if (cell instanceof String && !((String) cell).isEmpty()) {
            tabs.filterBar.setActiveText((String) cell);
        }
    }
}
