package ui.amulet;

import javax.swing.JTable;

/**
 * スキル分類タブの表。列 0 は分類名、列 1 以降はスキル系統名。
 */
final class GroupTable extends JTable {
    GroupTable(GroupedRowModel model) {
        super(model);
        // CategoryRowListener reads the model by view column, so columns stay in place.
        getTableHeader().setReorderingAllowed(false);
    }
}
