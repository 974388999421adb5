/*
 * Drives the simulator tab through its own controls on the shipped data and checks the result
 * table, decoration records, detail text and log. Setup clears saves, loads state and assembles
 * the window once; each test then resets the rule table, the fixed checkbox and the first slot
 * option. Searches go through search(), which fills the 剣士 slots, clicks 検索 and waits on the event
 * thread before reading the table's list. Tests share this static state and read the table through
 * its model.
 */
package ui.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.armor.Item;
import app.build.Build;
import app.build.BuildList;
import app.build.RecordSource;
import app.config.AppState;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import search.FullSearchTask;
import search.SkillSearchTask;
import ui.detail.DetailPane;

/** シミュレータ: the tab as WindowBinder assembles it, driven through its controls on the shipped data. */
class SimulatorTest {

    /**
     * Shared by all tests; set once after the window is assembled.
     */
    static SkillSearchPanel panel;

    @BeforeAll
    static void load() throws Exception {
        File[] files = new File("save").listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        AppState.init();
        SwingUtilities.invokeAndWait(WindowBinder::assemble);
        panel = AppState.skillSearchPanel;
        // the size the window gives the log, which scrolls to its last line
        AppState.log.textArea.setSize(130, 240);
    }

    @BeforeEach
    void reset() {
        // Clears exclusions and fixings so no test inherits another's rules.
        AppState.config.ruleTable.reset();
        // Brings the fixed checkbox back in line with the cleared rule table.
        AppState.saveManager.syncSelection();
        // Returns the first slot option to index 0, the setting the automatic-mode test expects.
        panel.slotOptionCombos[0].setSelectedIndex(0);
    }

    static Item skill(String name) {
        // Null entries are skipped, and get() throws NoSuchElementException when no item has
        // exactly this name.
        return AppState.itemsById.stream().filter(item -> item != null && item.name.equals(name)).findFirst().get();
    }

    /** Fills the 剣士 slots in order and presses 検索, then waits for the final list. */
    static BuildList search(String... skills) throws Exception {
        // Resets all eight slots first so skills from an earlier search never carry over into this
        // one.
        for (int i = 0; i < 8; i++) {
            panel.slots[0][i].selectIndex(0);
        }
        for (int i = 0; i < skills.length; i++) {
            panel.slots[0][i].selectItem(skills[i]);
        }
        SwingUtilities.invokeAndWait(panel.searchButton::doClick);
        // Polls every 10 ms until the stop button hides when the search ends.
        while (panel.stopButton.isVisible()) {
            Thread.sleep(10);
        }
        // Two empty runs on the event thread let updates the finished search queued, and any they
        // queue in turn, reach the table first.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        return AppState.resultPane.table.currentItems;
    }

    static boolean reaches(Build build, RecordSource rec, String... skills) {
        for (String name : skills) {
            // Any named skill below its item's level fails the check; with no names it returns
            // true.
            if (build.getValueWith(skill(name).group, rec) < skill(name).level) return false;
        }
        return true;
    }

    /** Selects a result row as a click does; ResultView then lists that set's decoration records. */
    static List<RecordSource> records(int row) throws Exception {
        SwingUtilities.invokeAndWait(() -> AppState.resultPane.table.changeSelection(row, 0, false, false));
        List<RecordSource> shown = new ArrayList<>();
        // Each row is selected in turn, so the last record stays shown, which is why details() is
        // checked against the last one.
        for (int i = 0; i < AppState.resultView.getRowCount(); i++) {
            AppState.resultView.changeSelection(i, 0, false, false);
            shown.add(AppState.resultView.getShownRecord());
        }
        return shown;
    }

    static String details() {
        // The detail pane is the right side of the split pane at card index 1, a scroll pane whose
        // view is a text area.
        DetailPane pane = (DetailPane) ((JSplitPane) AppState.cardPanel.getComponent(1)).getRightComponent();
        return ((JTextArea) pane.getViewport().getView()).getText();
    }

    @Test
    void withoutDecorationsEverySetReachesTheSkillsOnItsOwn() throws Exception {
        panel.slotOptionCombos[0].setSelectedIndex(5);
        AppState.saveManager.valueField.setText("たくさん");
        BuildList builds = search("防御力UP【小】", "自動防御");

        // Non-numeric input in the value field ends up as 9999 after the search.
        assertEquals("9999", AppState.saveManager.valueField.getText());
        assertTrue(builds.size() > 0);
        for (Build build : builds) {
            assertTrue(reaches(build, new RecordSource(build), "防御力UP【小】", "自動防御"));
        }
    }

    @Test
    void aSetsDecorationRecordsCompleteTheSkillsDuringAndAfterTheSearch() throws Exception {
        BuildList builds = search("攻撃力UP【小】", "見切り+1");
        assertTrue(builds.size() > 1);
        // Steps by 97 to sample rows spread across the list instead of every row.
        for (int row = 0; row < builds.size(); row += 97) {
            List<RecordSource> recs = records(row);
            assertFalse(recs.isEmpty());
            for (RecordSource rec : recs) {
                assertTrue(rec.getPlainCharms().length + rec.getBoostedCharms().length > 0, rec.toString());
                assertTrue(reaches(rec.getBuild(), rec, "攻撃力UP【小】", "見切り+1"), rec.toString());
                // A record never needs more slots than its build has in total.
                assertTrue(rec.getSlotCount() <= rec.getBuild().getTotalSlots());
            }
            assertTrue(details().contains(recs.get(recs.size() - 1).toString()), details());
        }

        // while the search runs, the table holds the watcher's unsorted list and appends to it
        BuildList batch = new BuildList();
        batch.add(builds.get(0));
        // The empty live list with its order reset stands in for the watcher's list, and the
        // one-build batch is appended as a running search would.
        BuildList live = new BuildList();
        live.resetOrder();
        SwingUtilities.invokeAndWait(() -> {
            AppState.resultPane.table.setItems(live);
            AppState.resultPane.table.appendItems(batch);
        });
        for (RecordSource rec : records(0)) {
            assertTrue(reaches(rec.getBuild(), rec, "攻撃力UP【小】", "見切り+1"), rec.toString());
        }
    }

    @Test
    void automaticModeStopsAtTheFewestWeaponSlotsThatGiveSets() throws Exception {
        BuildList builds = search("攻撃力UP【小】", "見切り+1", "耳栓");
        assertTrue(builds.size() > 0);
        for (int row = 0; row < builds.size(); row++) {
            // Column 1 holds the weapon slot count, 1 here on every row.
            assertEquals("1", AppState.resultPane.table.getModel().getValueAt(row, 1).toString());
        }
        assertTrue(AppState.log.textArea.getText().contains("自動検索【武器スロ1】"), AppState.log.textArea.getText());

        // With option index 4 the same skills give no sets, so the view is empty and the log ends
        // with 結果0件.
        panel.slotOptionCombos[0].setSelectedIndex(4);
        assertEquals(0, search("攻撃力UP【小】", "見切り+1", "耳栓").size());
        assertEquals(0, AppState.resultView.getRowCount());
        assertTrue(AppState.log.textArea.getText().endsWith("結果0件"), AppState.log.textArea.getText());

        // 中断 reaches the passes still to come, not only the one it stops
        panel.slotOptionCombos[0].setSelectedIndex(0);
        FullSearchTask task = new FullSearchTask(panel.buildSearchQuery());
        // Cancelling before execute means the cancel must be seen by the passes the task would
        // still run.
        task.cancel();
        task.execute();
        // Lets events already queued reach the log before it is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(AppState.log.textArea.getText().startsWith("中断しました。"), AppState.log.textArea.getText());
    }

    @Test
    void anExcludedPieceStaysOutAndAFixedPieceIsInEverySet() throws Exception {
        // Baseline: without rules the helm appears, so its absence later comes from the exclusion.
        assertTrue(column(search("攻撃力UP【小】", "見切り+1"), 2).contains("ナルガヘルム"));

        // what 除外装備に追加する and 固定装備に設定する do with the 頭 and 胴 columns (rule slots 1 and 0)
        AppState.config.ruleTable.sets()[1].add("ナルガヘルム");
        AppState.config.ruleTable.modes()[1] = 1;
        AppState.config.ruleTable.select(0, "ナルガメイル");
        AppState.config.ruleTable.modes()[0] = 2;
        // Fixing a piece must make the save manager's fixed checkbox read as checked.
        AppState.saveManager.syncSelection();
        assertTrue(AppState.saveManager.isFixedChecked());
        BuildList builds = search("攻撃力UP【小】", "見切り+1");

        assertTrue(builds.size() > 0);
        assertFalse(column(builds, 2).contains("ナルガヘルム"));
        // Every row's column 3 is the fixed body piece and nothing else.
        assertEquals(List.of("ナルガメイル"), column(builds, 3).stream().distinct().toList());
    }

    static List<Object> column(BuildList builds, int col) {
        List<Object> values = new ArrayList<>();
        // Values come from the table model; builds only gives the row count.
        for (int row = 0; row < builds.size(); row++) values.add(AppState.resultPane.table.getModel().getValueAt(row, col));
        return values;
    }

    @Test
    void everySkillTheAdditionalSearchOffersIsFoundByASearch() throws Exception {
        search("攻撃力UP【小】", "見切り+1");
        // as 追加スキル検索（武器スロ指定推奨） starts it
        AppState.skillSearch = new SkillSearchTask(panel.buildSearchQuery(), false);
        AppState.taskManager.setSkillTask(AppState.skillSearch);
        AppState.skillSearch.start();
        AppState.skillSearch.join();
        SwingUtilities.invokeAndWait(() -> { });

        List<Item> offered = AppState.skillSearch.getResults();
        assertTrue(offered.contains(skill("耳栓")), offered.toString());
        String log = AppState.log.textArea.getText();
        for (Item item : offered) {
            assertTrue(log.contains(item.name), log);
            // Each offered skill, added as a third slot, must give at least one set whose first
            // record reaches all three skills.
            assertTrue(search("攻撃力UP【小】", "見切り+1", item.name).size() > 0, item.name);
            RecordSource rec = records(0).get(0);
            assertTrue(reaches(rec.getBuild(), rec, "攻撃力UP【小】", "見切り+1", item.name), item.name);
        }
    }
}
