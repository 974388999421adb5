/*
 * Right-click handler that builds a fresh popup menu on every right-button mouse event. The menu
 * lists recent skills from HistoryCache, every skill of the current class grouped by category, the
 * results of the last SkillSearchTask, then the search and clear-all commands. Picking a skill
 * sets it on the bound ComboPanel, or, without one, puts it into the first empty slot of the
 * current class in AppState.skillSearchPanel. The item lists filled while the menu is built are
 * what handleAction searches to learn which group a clicked item came from.
 */
package ui.search2;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import app.armor.Item;
import app.build.FilterSettings;
import app.event.ActionAdapter;
import app.config.AppState;
import history.HistoryCache;
import search.SkillSearchTask;
import ui.ComboPanel;

public final class SkillPopupMenu extends ActionAdapter
{

    /**
     * Binds the menu to one slot combo. This also adds a clear entry to the menu and sends skill
     * picks straight to that combo.
     */
    public SkillPopupMenu(ComboPanel comboPanel)
    {
        this();
        boundCombo = comboPanel;
    }

    public SkillPopupMenu()
    {
        popupMenu = null;
        recentItems = null;
        categoryItems = null;
        searchResultItems = new ArrayList();
        boundCombo = null;
        clearItem = new JMenuItem("\u30AF\u30EA\u30A2");
        clearItem.addActionListener(this);
        searchWeaponItem = new JMenuItem("\u8FFD\u52A0\u30B9\u30AD\u30EB\u691C\u7D22\uFF08\u6B66\u5668\u30B9\u30ED\u6307\u5B9A\u63A8\u5968\uFF09");
        searchWeaponItem.addActionListener(this);
        searchAllItem = new JMenuItem("\u8FFD\u52A0\u30B9\u30AD\u30EB\u691C\u7D22\u3010\u5168\u304A\u5B88\u308A\u3011");
        searchAllItem.addActionListener(this);
        clearSelectionItem = new JMenuItem("\u30B9\u30AD\u30EB\u9078\u629E\u3092\u5168\u3066\u30AF\u30EA\u30A2");
        clearSelectionItem.addActionListener(this);
    }

    @Override
    public final void handleMouse(MouseEvent event)
    {
        if(!SwingUtilities.isRightMouseButton(event))
            return;
        // The menu is rebuilt on each right click, so category, history and search result changes
        // show up the next time it opens.
        popupMenu = new JPopupMenu();
        if(boundCombo != null)
        {
            popupMenu.add(clearItem);
            popupMenu.add(new JSeparator());
        }
        addRecentSkills();
        categoryItems = new ArrayList();
        categoryMenu = new JMenu("\u30AB\u30C6\u30B4\u30EA\u5225");
        // A modeB of 1 picks the hunter map; any other value picks the gunner map.
        Map categories = AppState.config.modeB == 1 ? AppState.hunterItemsByCategory : AppState.gunnerItemsByCategory;
        for(Iterator iterator = categories.keySet().iterator(); iterator.hasNext();)
        {
            String category = (String)iterator.next();
            List items = (List)categories.get(category);
            JMenu nextMenu = new JMenu(category);
            categoryMenu.add(nextMenu);
            JMenu pageMenu = null;
            int count = items.size();
            for(int k = 0; k < count; k++)
            {
                Item item = (Item)items.get(k);
                // A page starts every 15 items and opens a nested "more" submenu only if more than
                // 16 items remain from its start, so the last page can hold 16. For 40 items: 0-14
                // go on the category menu, 15-29 in the first "more", and 30-39 in the second.
                if(k % 15 == 0)
                {
                    pageMenu = nextMenu;
                    if(k + 16 < count)
                    {
                        nextMenu = new JMenu("more");
                        pageMenu.add(nextMenu);
                    }
                }
                JMenuItem skillItem;
                (skillItem = new JMenuItem(item.getName())).addActionListener(this);
                pageMenu.add(skillItem);
                categoryItems.add(skillItem);
            }

        }

        if(!categoryItems.isEmpty())
            popupMenu.add(categoryMenu);
        List results;
        // The assignment sits inside the test, so results are read only when a search exists, and
        // the submenu is skipped when that search found nothing.
        if(AppState.skillSearch != null && !(results = AppState.skillSearch.getResults()).isEmpty())
        {
            popupMenu.add(searchResultMenu = new JMenu("\u8FFD\u52A0\u30B9\u30AD\u30EB\u691C\u7D22\u7D50\u679C"));
            searchResultItems = new ArrayList();
            JMenu nextMenu = searchResultMenu;
            JMenu pageMenu = null;
            int count = results.size();
            for(int i = 0; i < count; i++)
            {
                Item item = (Item)results.get(i);
                // Same paging as above but with 16 per page: 40 results give pages 0-15, 16-31 and
                // 32-39.
                if(i % 16 == 0)
                {
                    pageMenu = nextMenu;
                    if(i + 16 < count)
                    {
                        nextMenu = new JMenu("more");
                        pageMenu.add(nextMenu);
                    }
                }
                JMenuItem skillItem;
                (skillItem = new JMenuItem(item.getName())).addActionListener(this);
                pageMenu.add(skillItem);
                searchResultItems.add(skillItem);
            }

        }
        // A separator is added only when something precedes the commands; with a bound combo, the
        // clear entry is always there.
        if(popupMenu.getComponents().length > 0)
            popupMenu.add(new JSeparator());
        popupMenu.add(searchWeaponItem);
        popupMenu.add(new JSeparator());
        popupMenu.add(clearSelectionItem);
        popupMenu.show(event.getComponent(), event.getX(), event.getY());
    }

    private void addRecentSkills()
    {
        // The class selection is 1-based while the history index is 0-based, matching the modeB -
        // 1 that SkillSearchPanel uses when it pushes history.
        List recent = HistoryCache.getInstance().getSortedList(AppState.skillSearchPanel.classSelector.getSelected() - 1);
        recentItems = new ArrayList();
        if(!recent.isEmpty())
        {
            recentMenu = new JMenu("\u6700\u8FD1\u4F7F\u3063\u305F\u30B9\u30AD\u30EB");
            for(Iterator iterator = recent.iterator(); iterator.hasNext();)
            {
                Item item = (Item)iterator.next();
                JMenuItem skillItem;
                (skillItem = new JMenuItem(item.getName())).addActionListener(this);
                recentMenu.add(skillItem);
                recentItems.add(skillItem);
            }

            popupMenu.add(recentMenu);
        }
    }

    @Override
    public final void handleAction(ActionEvent event)
    {
        try {
            if (event.getSource().equals(clearItem)) {
                if (boundCombo != null) {
                    // Index 0 is the leading placeholder entry in the combos SkillSearchPanel
                    // builds, so this empties the slot.
                    boundCombo.selectIndex(0);
                }
            } else if (this.recentItems.contains(event.getSource())) {
                useSkill(((JMenuItem) event.getSource()).getText());
            } else if (this.categoryItems.contains(event.getSource())) {
                useSkill(((JMenuItem) event.getSource()).getText());
            } else if (event.getSource().equals(this.searchWeaponItem) || event.getSource().equals(this.searchAllItem)) {
                // Any running task is cancelled first, and buildSearchQuery also records the
                // chosen skills in HistoryCache. The second SkillSearchTask argument is true only
                // for searchAllItem.
                AppState.taskManager.cancelAll();
                FilterSettings filterSettings = AppState.skillSearchPanel.buildSearchQuery();
                AppState.skillSearch = new SkillSearchTask(filterSettings, event.getSource().equals(this.searchAllItem));
                AppState.taskManager.setSkillTask(AppState.skillSearch);
                AppState.skillSearch.start();
                // Swaps in the stop button, as a full search does.
                AppState.skillSearchPanel.stopButton.setVisible(true);
                AppState.skillSearchPanel.searchButton.setVisible(false);
            } else if (event.getSource().equals(this.clearSelectionItem)) {
                // A class selection of 1 maps to row 0; any other value maps to row 1.
                int slot = AppState.skillSearchPanel.classSelector.getSelected() == 1 ? 0 : 1;
                for (ComboPanel cp : AppState.skillSearchPanel.slots[slot]) {
                    cp.selectIndex(0);
                }
            } else if (this.searchResultItems.contains(event.getSource())) {
                useSkill(((JMenuItem) event.getSource()).getText());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * If every slot of the current row already holds a skill, the pick is ignored without notice.
     */
    private void useSkill(String skillName) {
        if (boundCombo != null) {
            boundCombo.selectItem(skillName);
            return;
        }
        // put the skill into the first empty slot of the current class
        int slot = AppState.skillSearchPanel.classSelector.getSelected() == 1 ? 0 : 1;
        for (final ComboPanel combo : AppState.skillSearchPanel.slots[slot]) {
            if (combo.getSelectedIndex() == 0) {
                combo.selectItem(skillName);
                return;
            }
        }
    }

    private JPopupMenu popupMenu;
    private JMenuItem clearItem;
    private JMenu recentMenu;
    private List recentItems;
    private JMenu categoryMenu;
    private List categoryItems;
    private JMenuItem searchWeaponItem;
    private JMenuItem searchAllItem;
    private JMenu searchResultMenu;
    private List searchResultItems;
    private JMenuItem clearSelectionItem;
    private ComboPanel boundCombo;
}
