/*
 * Handles a change in one filter combo box by checking the chosen index against the shared
 * FilterState and writing it to kinds. The combo's column is flipped once in the constructor to
 * match the state arrays. The table refresh runs only while tab 2 is selected.
 */
package ui.equip;

import app.armor.FilterState;
import app.config.AppState;
import ui.MainFrame;
import ui.filter.ItemFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 絞込条件コンボボックスの変更に反応するリスナー
 */
public final class FilterComboListener
    implements ActionListener
{
    private int row, col;
    private FilterState filterState;

    /**
     絞込条件コンボボックスの変更を処理するリスナーを構築する
     @param row  コンボボックスの行番号
     @param col  コンボボックスの列番号
     @param filterState 絞込条件設定
     */
    public FilterComboListener(int row, int col, FilterState filterState)
    {
        this.row = row;
        this.col = ItemFilter.flipFacing(col);
        this.filterState = filterState;
    }

    /**
     * Static, so a listener whose event comes from another's setSelectedIndex returns at once,
     * including the event this method fires on its own box.
     */
    private static boolean updating = false;

    /**
     コンボボックスの変更を処理する
     @param event コンボボックスから発生したイベント
     */
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        if (updating) return; else updating = true;

        JComboBox combo;

        int value;

        // Choice 1 needs a non-empty set and choice 2 a stored kotei name; otherwise both fall
        // back to 0. For example, picking 1 with an empty set leaves the box and kinds at 0.
        if ((value = (combo = (JComboBox)event.getSource()).getSelectedIndex()) ==
                1 && filterState.sets[row][col].isEmpty())
            value = 0;
        else if (value == 2 && filterState.kotei[row][col] == null)
            value = 0;

        // コンボボックスに値を設定
        combo.setSelectedIndex(value);
        filterState.kinds[row][col] = value;

        if (MainFrame.tabs.getSelectedIndex() == 2) AppState.refresher.refresh();
        updating = false;
    }
}
