/*
 * Builds and manages a grid of filter combo boxes: two rows of seven, one per equipment part. Each
 * box starts with two fixed choices and may gain a third entry, index 2, from FilterState.kotei.
 * Each box gets a FilterComboListener, which writes choices back into the shared FilterState, and
 * a ComboPopupListener, which shows details. Only one row is shown at a time: row 0 when
 * config.modeB is 1, otherwise row 1. update copies state into the boxes, and reset clears the
 * active row.
 */
package ui.equip;

import app.armor.FilterState;
import app.config.AppState;
import app.config.WheelComboBox;
import ui.filter.ItemFilter;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 運用条件入力コンボボックス群
 */
public final class FilterComboBoxes
{
    private static final Dimension SIZE = new Dimension(155, 25);
    /**
     * Indexed [row][display column]; state arrays are indexed by the flipped column instead.
     */
    private JComboBox[][] comboBoxes = new JComboBox[2][7];

    /**
     絞込条件コンボボックス群を生成する
     @param filterState 絞込条件設定
     */
    public FilterComboBoxes(FilterState filterState)
    {
        // 選択肢の設定
        ArrayList<String> list = new ArrayList<String>();
        // Index 0 and index 1 are fixed; FilterComboListener falls back to 0 when index 1 or 2 has
        // no backing data.
        list.add("全て");
        list.add("除外設定を使う");

        // コンボボックスの生成
        for (int x = 0;x < comboBoxes.length; x++)
        {
            for (int y = 0;y < comboBoxes[x].length; y++)
            {
                comboBoxes[x][y] = new WheelComboBox(list.toArray());
                comboBoxes[x][y].setSize(SIZE);
                comboBoxes[x][y].addActionListener(new FilterComboListener(x, y, filterState));
                // Both listeners receive the display column y and flip it themselves.
                comboBoxes[x][y].addMouseListener(new ComboPopupListener(y));
            }
        }
    }

    /**
     入力コンボボックスをパネルに追加する
     @param component 追加先のコンポーネント
     */
    public final void addTo(JComponent component)
    {
        for (int x = 0;x < comboBoxes.length; x++)
            for (int y = 0;y < comboBoxes[x].length; y++)
                component.add(comboBoxes[x][y]);
    }

    /**
     コンボボックスの表示を更新する
     @param filterState 現在の絞込条件設定
     */
    public final void update(FilterState filterState)
    {
        int[][] selections = filterState.kinds;
        String[][] additions = filterState.kotei;
        // activeRow uses the same modeB rule as getActiveBoxes, so update shows exactly the row
        // that reset and the listeners treat as active.
        for (int x = 0, activeRow = (AppState.config.modeB ==
                                    1) ? 0 : 1; x < comboBoxes.length; x++)
        {
            for (int y = 0; y < comboBoxes[x].length; y++)
            {
                // Display column y reads state from the flipped column, matching how
                // FilterComboListener stores it.
                int col = ItemFilter.flipFacing(y);
                String addition = additions[x][col];
                JComboBox combo = comboBoxes[x][y];
                int selection = selections[x][col];
                // When FilterState.kotei has a name for this cell, entries from index 2 are
                // removed and the name is appended after the two fixed choices.
                if (addition !=
                    null)
                {
                    // 選択肢の更新
                    for (int z = 2; z < combo.getItemCount(); z++) combo.removeItemAt(z);
                    combo.addItem(addition);
                }

                // A stored choice beyond the current entries is skipped, leaving the previous
                // selection.
                if (selection < combo.getItemCount()) combo.setSelectedIndex(selection);

                combo.setVisible(x == activeRow);
            }
        }
    }

    /**
     入力コンボボックスをリセットする
     */
    public final void reset()
    {
        JComboBox[] activeBoxes = getActiveBoxes();
        for (int z = 0; z < activeBoxes.length; z++)
        {
            JComboBox combo = activeBoxes[z];
            // Entries from index 2 are removed before selecting index 0, so the first choice
            // remains.
            for (int y = 2; y < combo.getItemCount(); y++) combo.removeItemAt(y);
            combo.setSelectedIndex(0);
        }
    }

    /**
     運用条件を絞り込みするためのコンボボックス群を返す
     @return 運用条件絞込コンボボックス群
     */
    public final JComboBox[][] getBoxes() { return comboBoxes; }

    /**
     活性状態のコンボボックスを取得する
     @return 活性状態のコンボボックス
     */
    public final JComboBox[] getActiveBoxes()
    {
        // Row 0 serves modeB 1 and row 1 every other mode, the same rule used in update.
        int row = (AppState.config.modeB ==
                   1) ? 0 : 1;

        return comboBoxes[row];
    }
}
