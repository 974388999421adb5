/*
 * Builds the registration dialog's content: a FilterBar on top and a tabbed pane with one
 * GroupTable per category in AppState.categories, followed by a final tab that lists every skill
 * name in pages of ten. Each table gets a CategoryRowListener bound to this panel, that table and
 * its row model. The tab selected at start comes from ColumnLayout and is applied only when it is
 * in range.
 */
package ui.amulet;

import app.config.ColumnLayout;
import app.config.AppState;
import app.armor.IndexedEntry;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * スキル分類タブ表示パネル
 */
public final class CategoryTabs extends JPanel {
    FilterBar filterBar;

    private JTabbedPane tabs;

    public CategoryTabs(AmuletDialogHost host) {
        super(new BorderLayout());
        filterBar = new FilterBar(host);
        add(filterBar, "North");
        tabs = new JTabbedPane();
        add(tabs, "Center");
        // カテゴリ別タブ
        for (String categoryName : AppState.categories.keySet()) {
            GroupedRowModel rows;
            (rows = new GroupedRowModel()).setGroupedRows((Map) AppState.categories.get(categoryName));
            GroupTable table;
            (table = new GroupTable(rows)).addMouseListener(new CategoryRowListener(this, table, rows));
            tabs.addTab(categoryName, new JScrollPane(table));
        }
        // 全件タブ
        GroupedRowModel allRows;
        (allRows = new GroupedRowModel()).setGroupedRows(paginate());
        GroupTable allTable;
        (allTable = new GroupTable(allRows)).addMouseListener(new CategoryRowListener(this, allTable, allRows));
        tabs.addTab("全て", new JScrollPane(allTable));
        // 設定されたタブ番号のタブを選択
        ColumnLayout layout;
        int savedTab = (layout = ColumnLayout.getInstance()).tabIndex();
        // A saved index at or beyond the tab count is ignored and the pane keeps its default
        // selection.
        if (tabs.getTabCount() > savedTab) {
            tabs.setSelectedIndex(savedTab);
        }
    }

    /**
     * 10個毎にページ分割する
     */
    private static Map paginate() {
        // LinkedHashMap keeps pages in insertion order under the keys "1", "2" and so on; for
        // example 23 names give pages "1" and "2" with ten entries each and "3" with three, and no
        // names give an empty map.
        Map map = new LinkedHashMap<>();
        int pageNumber = 0;
        List list = new ArrayList<>();

        for (int index = 0; index < AppState.SkillNames.size(); index++) {
            // IndexedEntry keeps each name's index in AppState.SkillNames, not its position on the
            // page.
            list.add(new IndexedEntry(index, AppState.SkillNames.get(index)));
            if (list.size() >= 10) {
                pageNumber++;
                map.put(Integer.toString(pageNumber), list);
                list = new ArrayList<>();
            }
        }
        if (!list.isEmpty()) {
            pageNumber++;
            map.put(Integer.toString(pageNumber), list);
        }
        return map;
    }

    /**
     * 選択されているタブの番号を返す。
     */
    public final int getSelectedTabIndex() {
        return tabs.getSelectedIndex();
    }
}
