/*
 * Stacks the equip filter panel above a scrolling filter table. Both are stored in AppState
 * fields, where other classes, such as CheckBoxSelectionListener, reach them.
 */
package ui.equip;

import app.config.AppState;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 正負選択行を内包するパネル
 */
public final class FilterView
    extends JPanel
{
    private FilterTableModel model = new FilterTableModel();

    /**
     フィルタ表示パネルを構築する
     */
    public FilterView()
    {
        super(new BorderLayout());

        // テーブル生成
        AppState.filterTable = new FilterTable(model);
        add(new JScrollPane(AppState.filterTable), BorderLayout.CENTER);

        // フィルタパネル生成
        AppState.equipFilterPanel = new FilterPanel();
        add(AppState.equipFilterPanel, BorderLayout.NORTH);
    }
}
