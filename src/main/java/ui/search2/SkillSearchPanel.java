/*
 * Skill search form laid out by hand. It holds two rows of eight ComboPanels, one row per class
 * with only the selected row shown, plus class and gender toggles, a weapon slot option, two rank
 * combos, search and stop buttons sharing one spot, and a help toggle. The constructor restores
 * saved choices from Settings, and actionPerformed mirrors each change into AppState.config and
 * runs searches. buildSearchQuery turns the form into FilterSettings, and selectSlotOption
 * reverses its slot-option mapping. Every child also gets a SkillPopupMenu, which is unbound
 * except on the slot combos.
 */
package ui.search2;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import app.build.Build;
import app.build.BuildList;
import app.build.FilterSettings;
import app.build.SearchResult;
import math.SearchSolver;
import app.config.AppState;
import app.config.Rank;
import app.config.Settings;
import app.config.WheelComboBox;
import history.HistoryCache;
import search.FullSearchTask;
import search.WatchSearchTask;
import ui.ComboPanel;
import ui.CompactButton;
import ui.ToggleButtonPanel;

public final class SkillSearchPanel extends JPanel implements ActionListener {
    private static String[] classNames;
    private static String[] genderNames;
    public JButton searchButton;
    public JButton stopButton;
    private JToggleButton helpToggle;
    public ComboPanel[][] slots;
    public JComboBox[] slotOptionCombos;
    public ToggleButtonPanel classSelector;
    public ToggleButtonPanel genderSelector;
    private JComboBox levelMinCombo;
    private JComboBox levelMaxCombo;
    private static JLabel progressLabel;
    private static JLabel titleLabel;
    private static String[][] slotOptions;

    static {
        SkillSearchPanel.classNames = new String[]{"剣士", "ガンナー"};
        SkillSearchPanel.genderNames = new String[]{"男性", "女性"};
        SkillSearchPanel.progressLabel = new JLabel("進行度");
        SkillSearchPanel.titleLabel = new JLabel("武器スロ・装飾品");
        // One shared option list. Its order is fixed by the index mappings in buildSearchQuery and
        // selectSlotOption, so entries can't be reordered on their own.
        SkillSearchPanel.slotOptions = new String[][]{{"自動", "武器スロ３", "武器スロ２", "武器スロ１", "武器スロなし", "装飾品なし"}};
    }

    public SkillSearchPanel() {
        // With no layout manager, every child needs its own size and location; layoutComponents
        // places them using their heights.
        this.setLayout(null);
        // The panel's own menu is unbound, so a pick from it fills the first empty slot.
        this.addMouseListener(new SkillPopupMenu());
        (this.classSelector = new ToggleButtonPanel(SkillSearchPanel.classNames)).addActionListener(this);
        this.classSelector.addMouseListener(new SkillPopupMenu());
        this.add(this.classSelector);
        (this.genderSelector = new ToggleButtonPanel(SkillSearchPanel.genderNames)).addActionListener(this);
        this.genderSelector.addMouseListener(new SkillPopupMenu());
        this.add(this.genderSelector);
        this.slots = new ComboPanel[2][8];
        // Index 0 is a placeholder and index i holds name i-1, so buildSearchQuery reads id i-1
        // from hunterSkillIds. The name list and the id list must share one order.
        final String[] hunterChoices = new String[AppState.hunterSkillNames.size() + 1];
        hunterChoices[0] = "スキル選択";
        System.arraycopy(AppState.hunterSkillNames.toArray(new String[0]), 0, hunterChoices, 1, AppState.hunterSkillNames.size());
        for (int i = 0; i < this.slots[0].length; ++i) {
            (this.slots[0][i] = new ComboPanel(hunterChoices)).addActionListener(this);
            // A bound menu lets a right click clear or fill this exact slot.
            this.slots[0][i].addMouseListener(new SkillPopupMenu(this.slots[0][i]));
            this.add(this.slots[0][i]);
        }
        final String[] gunnerChoices = new String[AppState.gunnerSkillNames.size() + 1];
        gunnerChoices[0] = "スキル選択";
        System.arraycopy(AppState.gunnerSkillNames.toArray(new String[0]), 0, gunnerChoices, 1, AppState.gunnerSkillNames.size());
        for (int i = 0; i < this.slots[1].length; ++i) {
            (this.slots[1][i] = new ComboPanel(gunnerChoices)).addActionListener(this);
            this.slots[1][i].addMouseListener(new SkillPopupMenu(this.slots[1][i]));
            this.add(this.slots[1][i]);
            // The gunner row starts hidden; the restored settings below may swap the rows.
            this.slots[1][i].setVisible(false);
        }
        this.add(SkillSearchPanel.titleLabel);
        SkillSearchPanel.titleLabel.setSize(new Dimension(130, 25));
        this.slotOptionCombos = new JComboBox[2];
        for (int i = 0; i < 2; ++i) {
            (this.slotOptionCombos[i] = new WheelComboBox(SkillSearchPanel.slotOptions[0])).setSize(new Dimension(130, 25));
            this.slotOptionCombos[i].addMouseListener(new SkillPopupMenu());
            this.add(this.slotOptionCombos[i]);
        }
        this.slotOptionCombos[1].setVisible(false);
        this.add(SkillSearchPanel.progressLabel);
        SkillSearchPanel.progressLabel.setSize(new Dimension(100, 25));
        (this.levelMinCombo = new WheelComboBox(Rank.hunterRankChoices)).setSize(new Dimension(65, 25));
        this.levelMinCombo.addActionListener(this);
        this.levelMinCombo.addMouseListener(new SkillPopupMenu());
        this.levelMinCombo.setMaximumRowCount(Rank.hunterRankChoices.length);
        this.add(this.levelMinCombo);
        (this.levelMaxCombo = new WheelComboBox(Rank.villageRankLabels)).setSize(new Dimension(65, 25));
        this.levelMaxCombo.addActionListener(this);
        this.levelMaxCombo.addMouseListener(new SkillPopupMenu());
        this.levelMaxCombo.setMaximumRowCount(Rank.villageRankLabels.length);
        this.add(this.levelMaxCombo);
        (this.searchButton = new CompactButton("検索")).addActionListener(this);
        this.searchButton.addMouseListener(new SkillPopupMenu());
        this.add(this.searchButton);
        this.searchButton.setVisible(true);
        (this.stopButton = new CompactButton("中断")).addActionListener(this);
        this.stopButton.addMouseListener(new SkillPopupMenu());
        this.add(this.stopButton);
        this.stopButton.setVisible(false);
        (this.helpToggle = new JToggleButton("使い方")).addActionListener(this);
        this.helpToggle.addMouseListener(new SkillPopupMenu());
        this.add(this.helpToggle);
        this.helpToggle.setSize(new Dimension(65, 25));
        this.helpToggle.setMargin(new Insets(0, 0, 0, 0));
        this.helpToggle.setVisible(true);
        this.helpToggle.setSelected(true);
        // A restored type of 1 shows the hunter row and 2 shows the gunner row; any other value
        // hides both. Without saved settings, the hunter row stays shown.
        final Settings load = Settings.getInstance();
        if (load != null) {
            this.classSelector.selectButton(load.getType());
            this.genderSelector.selectButton(load.getSex());
            // The saved sex and type feed modeA and modeB, which the popup menus and the search
            // branch read.
            AppState.config.modeA = load.getSex();
            AppState.config.modeB = load.getType();
            for (int i = 0; i < this.slots[0].length; ++i) {
                this.slots[0][i].setVisible(AppState.config.modeB == 1);
                this.slots[1][i].setVisible(AppState.config.modeB == 2);
            }
            AppState.config.primaryFilter = new Rank(load.getHunterRank());
            this.levelMinCombo.setSelectedIndex(AppState.config.primaryFilter.toHunterIndex());
            AppState.config.secondaryFilter = new Rank(load.getVillageRank());
            this.levelMaxCombo.setSelectedIndex(AppState.config.secondaryFilter.toVillageIndex());
            this.slotOptionCombos[0].setVisible(AppState.config.modeB == 1);
            this.slotOptionCombos[1].setVisible(AppState.config.modeB == 2);
        }
        // Runs last because the positions are computed from the sizes set above.
        this.layoutComponents();
    }

    private void layoutComponents() {
        // Running y offset. Both class rows share each position, since only one of them is
        // visible.
        int n = 0;
        for (int i = 0; i < this.slots[0].length; ++i) {
            this.slots[0][i].setLocation(0, n);
            this.slots[1][i].setLocation(0, n);
            n += this.slots[0][i].getHeight() + 1;
        }
        this.classSelector.setLocation(0, n);
        n += this.classSelector.getHeight() + 1;
        this.genderSelector.setLocation(0, n);
        // Each -5 pulls the next item 5 px up. With the 25 px labels, the slot option combo sits
        // 20 px below the title label.
        n += this.genderSelector.getHeight() + 1 - 5;
        SkillSearchPanel.titleLabel.setLocation(0, n);
        n += SkillSearchPanel.titleLabel.getHeight() - 5;
        this.slotOptionCombos[0].setLocation(0, n);
        this.slotOptionCombos[1].setLocation(0, n);
        n += this.slotOptionCombos[0].getHeight() - 5;
        SkillSearchPanel.progressLabel.setLocation(0, n);
        n += SkillSearchPanel.progressLabel.getHeight() - 5;
        this.levelMinCombo.setLocation(0, n);
        // The max combo sits to the right of the min combo, which is 65 px wide.
        this.levelMaxCombo.setLocation(0 + this.levelMinCombo.getWidth(), n);
        n += 30;
        this.searchButton.setLocation(0, n);
        // Search and stop overlap; the handlers show one of them and hide the other.
        this.stopButton.setLocation(0, n);
        this.helpToggle.setLocation(0 + this.searchButton.getWidth(), n);
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Each branch returns once it has handled its source, and any exception is printed.
        try {
            if (actionEvent.getSource().equals(this.helpToggle)) {
                // A selected toggle shows the manual card; otherwise the result card is shown.
                AppState.cardPanel.showCard(this.helpToggle.isSelected());
                return;
            }
            if (this.genderSelector.isButtonEvent(actionEvent)) {
                AppState.config.modeA = this.genderSelector.getSelected();
                AppState.saveManager.syncSelection();
                return;
            }
            if (this.classSelector.isButtonEvent(actionEvent)) {
                AppState.config.modeB = this.classSelector.getSelected();
                // Only the chosen class's slot row and slot option combo stay visible, and the
                // selections in the hidden row are kept.
                for (int i = 0; i < this.slots[0].length; ++i) {
                    this.slots[0][i].setVisible(AppState.config.modeB == 1);
                    this.slots[1][i].setVisible(AppState.config.modeB == 2);
                }
                this.slotOptionCombos[0].setVisible(AppState.config.modeB == 1);
                this.slotOptionCombos[1].setVisible(AppState.config.modeB == 2);
                AppState.saveManager.syncSelection();
                return;
            }
            if (actionEvent.getSource().equals(this.levelMinCombo)) {
                // The rank combos update the live config at once; the search itself rereads them
                // in buildSearchQuery.
                AppState.config.primaryFilter = Rank.hunterRankFrom(this.levelMinCombo);
                return;
            }
            if (actionEvent.getSource().equals(this.levelMaxCombo)) {
                AppState.config.secondaryFilter = Rank.villageRankFrom(this.levelMaxCombo);
                return;
            }
            if (actionEvent.getSource().equals(this.searchButton)) {
                // Switches to the result card and cancels earlier tasks before the new query
                // replaces AppState.config.
                this.helpToggle.setSelected(false);
                AppState.cardPanel.showCard(false);
                AppState.taskManager.cancelAll();
                final FilterSettings query = this.buildSearchQuery();
                // buildSearchQuery has already copied ruleTable from the old config, so replacing
                // the config here keeps that table.
                AppState.config = query;
                final long start = System.currentTimeMillis();
                // If this solve on a copy of the query finds no build, the full search is never
                // started.
                final SearchSolver searchSolver = new SearchSolver(query.copyForSearch());
                final BuildList builds;
                if ((builds = searchSolver.solve()).size() == 0) {
                    // On an empty outcome, an empty build is shown, the log gets the elapsed
                    // milliseconds and a zero-results line, and the table is cleared; the buttons
                    // are not swapped. Both log calls are queued in order, so the set text lands
                    // first and the result line is appended after it.
                    AppState.resultView.showResult(new SearchResult(new Build(new FilterSettings())));
                    final long end = System.currentTimeMillis();
                    AppState.log.setTextAsync("検索完了" + (end - start) + "ミリ秒", true);
                    AppState.log.appendAsync("結果0件", true);
                    AppState.resultPane.table.setItems(new BuildList());
                    return;
                }
                this.stopButton.setVisible(true);
                this.searchButton.setVisible(false);
                AppState.resultPane.setViewportView(AppState.resultPane.table);
                AppState.log.setTextAsync("検索中...", true);
                // The watch task is given the full task, and both are registered with the task
                // manager before they start.
                final FullSearchTask fullSearchTask = new FullSearchTask(query);
                final WatchSearchTask watchSearchTask = new WatchSearchTask(fullSearchTask);
                AppState.taskManager.setFullTask(fullSearchTask);
                AppState.taskManager.setWatchTask(watchSearchTask);
                fullSearchTask.start();
                watchSearchTask.start();
                return;
            } else {
                if (!actionEvent.getSource().equals(this.stopButton)) {
                    return;
                }
                // Stopping cancels every task and brings back the search button.
                AppState.taskManager.cancelAll();
                this.stopButton.setVisible(false);
                this.searchButton.setVisible(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the whole form without changing it, except that it pushes the chosen skills into
     * HistoryCache and may rewrite an invalid limit field.
     */
    public final FilterSettings buildSearchQuery() {
        final FilterSettings settings = new FilterSettings();
        settings.modeB = this.classSelector.getSelected();
        settings.modeA = this.genderSelector.getSelected();
        // slot option index -> weapon slot count (-2 automatic, -1 no decorations)
        switch ((settings.modeB == 1) ? this.slotOptionCombos[0].getSelectedIndex() : this.slotOptionCombos[1].getSelectedIndex()) {
            case 0: {
                settings.fallbackCount = -2;
                break;
            }
            case 1: {
                settings.fallbackCount = 3;
                break;
            }
            case 2: {
                settings.fallbackCount = 2;
                break;
            }
            case 3: {
                settings.fallbackCount = 1;
                break;
            }
            case 4: {
                settings.fallbackCount = 0;
                break;
            }
            case 5: {
                settings.fallbackCount = -1;
                break;
            }
        }
        settings.primaryFilter = Rank.hunterRankFrom(this.levelMinCombo);
        settings.secondaryFilter = Rank.villageRankFrom(this.levelMaxCombo);
        final ComboPanel[] combos;
        final List<Integer> skillIds;
        // A modeB of 1 reads the hunter row and ids; any other value reads the gunner row and ids.
        if (settings.modeB == 1) {
            combos = this.slots[0];
            skillIds = AppState.hunterSkillIds;
        } else {
            combos = this.slots[1];
            skillIds = AppState.gunnerSkillIds;
        }
        final List<Integer> selectedIds = new ArrayList<Integer>();
        for (final ComboPanel comboPanel : combos) {
            final int selectedIndex;
            // Unset slots are skipped. For example, slot indices 3, 0 and 5 give the ids at
            // positions 2 and 4, in slot order.
            if ((selectedIndex = comboPanel.getSelectedIndex()) > 0) {
                selectedIds.add(skillIds.get(selectedIndex - 1));
            }
        }
        final int[] setSelection = new int[selectedIds.size()];
        for (int i = 0; i < setSelection.length; ++i) {
            setSelection[i] = selectedIds.get(i);
        }
        settings.setSelection(setSelection);
        final HistoryCache history = HistoryCache.getInstance();
        // Skills are pushed from the last slot to the first, so the first slot's skill is pushed
        // last.
        for (int j = setSelection.length - 1; j >= 0; --j) {
            history.push(settings.modeB - 1, AppState.itemsById.get(setSelection[j]));
        }
        settings.ruleTable = AppState.config.ruleTable;
        settings.enabled = AppState.saveManager.isFixedChecked();
        settings.locked = AppState.saveManager.isBulkSearchChecked();
        // offset is fixed at 100, unlike the other fields, which come from the form, the save
        // manager or the current config.
        settings.offset = 100;
        try {
            // Any parse failure, such as an empty or non-numeric field, falls back to 9999 and
            // writes 9999 back into the field.
            settings.limit = Integer.parseInt(AppState.saveManager.valueField.getText());
        } catch (Exception ex) {
            settings.limit = 9999;
            AppState.saveManager.valueField.setText(Integer.toString(9999));
        }
        return settings;
    }

    /**
     * Inverse of the switch in buildSearchQuery, applied to the combo of the currently selected
     * class. Values outside -2 to 3 select index 0, the automatic entry.
     */
    public final void selectSlotOption(final int fallbackCount) {
        final JComboBox comboBox = (this.classSelector.getSelected() == 1) ? this.slotOptionCombos[0] : this.slotOptionCombos[1];
        int selectedIndex = 0;
        switch (fallbackCount) {
            case -2: {
                selectedIndex = 0;
                break;
            }
            case -1: {
                selectedIndex = 5;
                break;
            }
            case 0: {
                selectedIndex = 4;
                break;
            }
            case 1: {
                selectedIndex = 3;
                break;
            }
            case 2: {
                selectedIndex = 2;
                break;
            }
            case 3: {
                selectedIndex = 1;
                break;
            }
        }
        comboBox.setSelectedIndex(selectedIndex);
    }
}
