/*
 * Drives the 除外装備設定 panel on the shipped data through the test helpers: selecting table cells as
 * clicks, pressing its buttons and typing in its filter fields. Edits go to the panel's working
 * state and reach AppState.config only on ＯＫ, which also returns to the first tab; キャンセル drops
 * them and 初期化 clears them. A search then leaves out the excluded pieces.
 */
package ui.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.armor.Armor;
import app.armor.ArmorGroup;
import app.build.Build;
import app.build.FilterSettings;
import app.config.AppState;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Set;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import math.SearchSolver;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ui.MainFrame;

/** 除外装備設定: the tab as the program builds it, on the shipped data. */
class FilterPanelTest {

    static FilterPanel panel;

    @BeforeAll
    static void load() throws Exception {
        for (File f : new File("save").listFiles() == null ? new File[0] : new File("save").listFiles()) f.delete();
        AppState.init();
        // The search-side FilterPanel is set first; the query later takes its fixed-check state.
        AppState.saveManager = new ui.search2.FilterPanel();
        // Building the TablePanel sets AppState.filterPanel, which the tests read.
        new TablePanel();
        panel = AppState.filterPanel;
    }

    @BeforeEach
    void enterTab() {
        // The rules are static and shared, so each test starts from reset ones.
        AppState.config.ruleTable.reset();
        MainFrame.tabs = new JTabbedPane();
        MainFrame.tabs.addTab("0", new Container());
        MainFrame.tabs.addTab("1", new Container());
        // Tab 1 is active so the test can see ＯＫ switch to tab 0.
        MainFrame.tabs.setSelectedIndex(1);
        panel.clearFields();
        // Loads the saved rules into the panel's working state after clearing the fields.
        panel.loadState();
    }

    @Test
    void anExcludedPieceGoesToTheRulesAndNeverIntoASearch() {
        FilterSettings query = new FilterSettings();
        query.setSelection(new int[] {AppState.itemsById.stream().filter(i -> i.name.equals("回避性能+1")).findFirst().get().id});
        query.requiredCount = 0;
        query.ruleTable = AppState.config.ruleTable;
        // ナルガメイル must be usable before it is excluded.
        assertTrue(partNames(query).contains("ナルガメイル"));

        click("ナルガメイル");
        press("ＯＫ");

        // Set 0 holds the メイル pieces, and an exclusion sets that part's mode to 1.
        assertEquals(Set.of("ナルガメイル"), AppState.config.ruleTable.sets()[0]);
        assertEquals(1, AppState.config.ruleTable.modes()[0]);
        assertEquals(0, MainFrame.tabs.getSelectedIndex());
        query.enabled = AppState.saveManager.isFixedChecked();
        Set<String> names = partNames(query);
        assertFalse(names.isEmpty());
        assertFalse(names.contains("ナルガメイル"));
    }

    @Test
    void excludeAllAndIncludeAllTouchOnlyTheShownPieces() {
        click("ナルガメイル");
        field(0).setText("レウス");
        // Only レウス pieces are now shown; ナルガメイル stays excluded though hidden.
        panel.applyFilter();

        press("表示を全て除外");
        // Each shown レウス piece joins its part's set next to the earlier ナルガメイル.
        assertEquals(Set.of("ナルガメイル", "レウスメイル"), panel.state.sets()[0]);
        assertEquals(Set.of("レウスヘルム"), panel.state.sets()[1]);
        assertEquals(Set.of("レウスグリーヴ"), panel.state.sets()[4]);
        // The part's box follows the mode, index 1 for excluded.
        assertEquals(1, panel.selector.getActiveBoxes()[0].getSelectedIndex());

        press("表示を全て対象");
        // Only shown pieces are released, so set 0 keeps ナルガメイル and its mode stays 1 while the
        // head mode drops to 0.
        assertEquals(Set.of("ナルガメイル"), panel.state.sets()[0]);
        assertTrue(panel.state.sets()[1].isEmpty());
        assertEquals(1, panel.state.modes()[0]);
        assertEquals(0, panel.state.modes()[1]);
        assertEquals(0, panel.selector.getActiveBoxes()[0].getSelectedIndex());
    }

    @Test
    void cancelDropsTheEditsAndResetClearsThem() {
        click("レザーヘルム");
        press("キャンセル");
        // キャンセル leaves the saved rules untouched.
        assertTrue(AppState.config.ruleTable.sets()[1].isEmpty());

        // Reloads the working state before the next edit.
        panel.loadState();
        click("レザーヘルム");
        press("初期化");
        assertTrue(panel.state.sets()[1].isEmpty());
        assertEquals(0, panel.state.modes()[1]);
    }

    @Test
    void eachRowOfAFilteredListHoldsOneSeries() {
        // スキル系統 攻撃: no ハンター waist, so the ハンター row must leave its waist blank.
        for (Component c : ((Container) panel.getComponent(panel.getComponentCount() - 1)).getComponents()) {
            // The visible box whose second entry is 胴系統倍化 is the skill-tree filter; choosing 攻撃
            // narrows the list.
            if (c instanceof JComboBox box && c.isVisible() && "胴系統倍化".equals(box.getItemAt(1))) box.setSelectedItem("攻撃");
        }
        FilterTableModel model = (FilterTableModel) AppState.filterItemTable.getModel();
        assertTrue(model.getRowCount() > 1);
        for (int row = 0; row < model.getRowCount(); row++) {
            for (int col = 1; col < model.getColumnCount(); col++) {
                if (model.getValueAt(row, col) instanceof JCheckBox box) {
                    Armor armor = ((ArmorGroup) AppState.armorTable.get(ItemFilter.columnToPart(col))).findByName(box.getText());
                    // Every piece in a row must have the rarity in its first column.
                    assertEquals(model.getValueAt(row, 0), armor.rarity, box.getText());
                }
            }
        }
    }

    /** Selects the cell that shows the piece, as a click does. */
    private static void click(String name) {
        FilterTableModel model = (FilterTableModel) AppState.filterItemTable.getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            for (int col = 1; col < model.getColumnCount(); col++) {
                if (model.getValueAt(row, col) instanceof JCheckBox box && box.getText().equals(name)) {
                    AppState.filterItemTable.changeSelection(row, col, false, false);
                    return;
                }
            }
        }
        // A piece hidden by the current filters fails the test here.
        throw new AssertionError(name + " is not shown");
    }

    private static void press(String text) {
        for (Component c : panel.getComponents()) {
            // Clicks every direct child button with that text.
            if (c instanceof AbstractButton b && b.getText().equals(text)) b.doClick();
        }
    }

    /** 0 装備名指定, 1 素材名指定. */
    private static JTextField field(int n) {
        for (Component c : panel.getComponents()) {
            if (c instanceof Container box && !(c instanceof AbstractButton)) {
                for (Component d : box.getComponents()) {
                    // n counts down only on text fields, across all nested boxes in order.
                    if (d instanceof JTextField t && n-- == 0) return t;
                }
            }
        }
        throw new AssertionError();
    }

    private static Set<String> partNames(FilterSettings query) {
        Set<String> names = new java.util.HashSet<>();
        // Collects the five part names of every build found.
        for (Build build : new SearchSolver(query.copyFull()).solve()) {
            for (int i = 0; i < 5; i++) names.add(build.getPart(i).name);
        }
        return names;
    }
}
