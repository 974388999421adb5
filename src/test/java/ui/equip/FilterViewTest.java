/*
 * Checks that excluding a decoration in the 装飾品除外設定 tab removes it from every record the simulator
 * finds for 攻撃力UP【大】, while other decorations stay usable.
 */
package ui.equip;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.armor.Charm;
import app.build.Build;
import app.build.FilterSettings;
import app.build.RecordSource;
import app.build.SearchEngine;
import app.config.AppState;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import math.SearchSolver;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import ui.MainFrame;

class FilterViewTest {

    @BeforeAll
    static void load() throws Exception {
        File[] files = new File("save").listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        AppState.init();
    }

    /** The decorations of every record the simulator lists for 攻撃力UP【大】 with 除外・固定を使う on. */
    static Set<String> decorationsUsed() {
        // Solves for the skill with the current rules, then runs a decoration search on each build
        // and gathers every decoration name used.
        FilterSettings query = new FilterSettings();
        query.setSelection(new int[] {AppState.itemsById.stream().filter(item -> item.name.equals("攻撃力UP【大】")).findFirst().get().id});
        query.requiredCount = 0;
        // Shares the live rule table, so saved exclusions reach the search.
        query.ruleTable = AppState.config.ruleTable;
        Set<String> names = new HashSet<>();
        for (Build build : new SearchSolver(query).solve()) {
            SearchEngine engine = new SearchEngine(build, true);
            engine.search();
            for (RecordSource record : engine.getResult()) {
                for (Charm charm : record.getCharms()) names.add(charm.name);
            }
        }
        return names;
    }

    @Test
    void anExcludedDecorationIsNotInTheRecords() {
        // The decoration must be used before exclusion, or the later check proves nothing.
        assertTrue(decorationsUsed().contains("攻撃珠【３】"));
        // A fresh MainFrame.tabs hosts the tab, as the program does.
        MainFrame.tabs = new JTabbedPane();
        MainFrame.tabs.addTab("装飾品除外設定", new FilterView());
        AppState.equipFilterPanel.reloadFilter();
        FilterTable table = AppState.filterTable;
        // A click on the cell, then ＯＫ (which saves the working copy).
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 1; col < table.getColumnCount(); col++) {
                Object cell = table.getValueAt(row, col);
                // changeSelection on the cell acts as a click on the decoration's check box.
                if (cell instanceof JCheckBox && ((JCheckBox) cell).getText().equals("攻撃珠【３】")) table.changeSelection(row, col, false, false);
            }
        }
        // Saving writes the working copy into the rules the search reads.
        AppState.equipFilterPanel.saveSettings();

        Set<String> used = decorationsUsed();
        assertFalse(used.contains("攻撃珠【３】"));
        // 攻撃珠【２】 remains, so only the excluded decoration drops out.
        assertTrue(used.contains("攻撃珠【２】"));
    }
}
