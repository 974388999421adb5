/*
 * Drives the 固定装備設定 panel on the shipped data: clicking a piece fixes it for its part and fills
 * the 合計, スキル and 合計素材 areas, ＯＫ saves it as that part's mode 2 rule, and every search result then
 * uses it. A second click on a part replaces the fixed piece, clicking it again releases it back
 * to any saved exclusion, キャンセル drops edits and 初期化 clears them.
 */
package ui.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.build.Build;
import app.build.FilterSettings;
import app.config.AppState;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import math.SearchSolver;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ui.MainFrame;
import ui.filter.FilterTableModel;

/** 固定装備設定: the tab as the program builds it, on the shipped data. */
class SearchPanelTest {

    static SearchPanel panel;

    @BeforeAll
    static void load() throws Exception {
        for (File f : new File("save").listFiles() == null ? new File[0] : new File("save").listFiles()) f.delete();
        AppState.init();
        // The search-side FilterPanel is set first; queries take its fixed-check state.
        AppState.saveManager = new ui.search2.FilterPanel();
        // Building the TablePanel sets AppState.searchPanel, which the tests read.
        new TablePanel();
        panel = AppState.searchPanel;
    }

    @BeforeEach
    void enterTab() {
        // The shared static rules are reset so each test starts from empty rules.
        AppState.config.ruleTable.reset();
        MainFrame.tabs = new JTabbedPane();
        MainFrame.tabs.addTab("0", new Container());
        MainFrame.tabs.addTab("2", new Container());
        // Tab 1 is active, as when the user has entered this tab.
        MainFrame.tabs.setSelectedIndex(1);
        panel.clearFields();
        panel.reload();
    }

    @Test
    void aFixedPieceIsSummedAndUsedByEveryResult() {
        click("ナルガアーム");
        List<String> texts = new ArrayList<>();
        for (JTextArea area : areas(panel, new ArrayList<>())) texts.add(area.getText());
        // The first area names the piece, the second its skill and the third its material.
        assertTrue(texts.get(0).contains("ナルガアーム") && texts.get(0).contains("龍"), texts.get(0));
        assertTrue(texts.get(1).contains("回避性能"), texts.get(1));
        assertTrue(texts.get(2).contains("迅竜の黒毛"), texts.get(2));
        press("ＯＫ");

        // Names slot 2 is the arm, and mode 2 marks it fixed.
        assertEquals("ナルガアーム", AppState.config.ruleTable.names()[2]);
        assertEquals(2, AppState.config.ruleTable.modes()[2]);
        FilterSettings query = new FilterSettings();
        query.setSelection(new int[] {AppState.itemsById.stream().filter(i -> i.name.equals("耳栓")).findFirst().get().id});
        query.requiredCount = 0;
        query.ruleTable = AppState.config.ruleTable;
        query.enabled = AppState.saveManager.isFixedChecked();
        int count = 0;
        for (Build build : new SearchSolver(query.copyFull()).solve()) {
            assertEquals("ナルガアーム", build.getPart(2).name);
            count++;
        }
        // At least one build, so the loop above checked something.
        assertTrue(count > 0);
    }

    @Test
    void releasingAPieceGoesBackToTheSavedExclusion() {
        AppState.config.ruleTable.sets()[1].add("レザーヘルム");
        // A saved exclusion on the head part, mode 1, is the state the release should return to.
        AppState.config.ruleTable.modes()[1] = 1;
        panel.reload();
        click("レウスヘルム");
        click("ナルガヘルム");
        assertEquals("ナルガヘルム", panel.filterState.names()[1]);
        // Fixing ナルガヘルム replaced レウスヘルム, so one box is checked.
        assertEquals(1, selected().size());

        click("ナルガヘルム");
        assertNull(panel.filterState.names()[1]);
        // Releasing the fixed piece restores the saved mode 1 and its box entry, unchecks it and
        // empties the 合計 area.
        assertEquals(1, panel.filterState.modes()[1]);
        assertEquals(1, panel.filterComboBoxes.getActiveBoxes()[0].getSelectedIndex());
        assertTrue(selected().isEmpty());
        assertEquals("", areas(panel, new ArrayList<>()).get(0).getText());
    }

    @Test
    void cancelDropsTheFixingAndResetClearsIt() {
        click("ナルガアーム");
        press("キャンセル");
        assertNull(AppState.config.ruleTable.names()[2]);

        panel.reload();
        JComboBox arm = panel.filterComboBoxes.getActiveBoxes()[2];
        arm.setSelectedIndex(arm.getItemCount() - 1);
        // Choosing the box's last entry leaves the arm's mode at 0.
        assertEquals(0, panel.filterState.modes()[2]);

        click("ナルガアーム");
        press("初期化");
        assertNull(panel.filterState.names()[2]);
        // 初期化 clears the fixed name and sets the box back to its first entry.
        assertEquals(0, arm.getSelectedIndex());
        assertTrue(selected().isEmpty());
    }

    /**
     * Names of every checked piece in the table.
     */
    private static List<String> selected() {
        List<String> names = new ArrayList<>();
        FilterTableModel model = (FilterTableModel) AppState.searchTable.getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            for (int col = 1; col < model.getColumnCount(); col++) {
                if (model.getValueAt(row, col) instanceof JCheckBox box && box.isSelected()) names.add(box.getText());
            }
        }
        return names;
    }

    /** Selects the cell that shows the piece, as a click does. */
    private static void click(String name) {
        FilterTableModel model = (FilterTableModel) AppState.searchTable.getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            for (int col = 1; col < model.getColumnCount(); col++) {
                if (model.getValueAt(row, col) instanceof JCheckBox box && box.getText().equals(name)) {
                    AppState.searchTable.changeSelection(row, col, false, false);
                    return;
                }
            }
        }
        // A piece the table does not show fails the test here.
        throw new AssertionError(name + " is not shown");
    }

    private static void press(String text) {
        for (Component c : panel.getComponents()) {
            // Clicks every direct child button with that text.
            if (c instanceof AbstractButton b && b.getText().equals(text)) b.doClick();
        }
    }

    /** 合計, スキル, 合計素材 in that order. */
    private static List<JTextArea> areas(Container parent, List<JTextArea> found) {
        for (Component c : parent.getComponents()) {
            // Depth-first in component order, so the areas come in layout order.
            if (c instanceof JTextArea area) found.add(area);
            else if (c instanceof Container box) areas(box, found);
        }
        return found;
    }
}
