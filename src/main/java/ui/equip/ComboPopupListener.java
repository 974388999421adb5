/*
 * Shows a right-click popup with item details for an equipment-part combo box. The constructor
 * maps the combo's column to an armor-table index through ItemFilter.flipFacing. A press fills the
 * popup only when the combo has entry 2 selected, which is the added item name after the two fixed
 * choices. It looks that name up in the part's ArmorGroup and shows a framed title plus the card
 * details at the click point.
 */
package ui.equip;

import app.config.AppState;
import app.armor.Armor;
import app.armor.ArmorGroup;
import app.event.ActionAdapter;
import ui.filter.ItemFilter;

import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 装備選択コンボボックスラベル欄でのマウス押下を処理するリスナー。
 */
public final class ComboPopupListener
    extends ActionAdapter
{
    private int facing;

    private JPopupMenu popupMenu = new JPopupMenu();

    /**
     部位ごとのポップアップ表示リスナーを構築する
     @param col 装備部位のインデックス
     */
    public ComboPopupListener(int col) { facing = ItemFilter.flipFacing(col); }

    /**
     マウス押下を処理する
     @param event マウスイベント
     */
    @Override
    public final void mousePressed(MouseEvent event)
    {
        JComboBox combo;

        // コンボボックスからイベント発行元を取得
        combo = (JComboBox)event.getSource();

        // 右ボタン押下時
        if (SwingUtilities.isRightMouseButton(event))
        {
            JLabel label;
            Armor card;

            // A fresh menu on every right press keeps entries from an earlier press from piling
            // up.
            popupMenu = new JPopupMenu();

            if (combo != null)
            {
                if (combo.getSelectedIndex() ==
                    2)
                {
                    String item = (String)combo.getItemAt(2);

                    // 選択アイテム取得
                    ArmorGroup group = (ArmorGroup)AppState.armorTable.get(facing);
                    // A placeholder result means no real item was found, so no popup is shown.
                    if (!(card = group.findByName(item)).isPlaceholder())
                    {
                        popupMenu.add(label =
                        new JLabel("　■" +
                                   item + "■"));

                        ItemFilter.addCardDetails(popupMenu, card);

                        popupMenu.show(event.getComponent(), event.getX(), event.getY());
                    }
                }
            }
        }
    }
}
