/*
 * Adds search results to the saved sets with SetStore.addToSet and checks the stored copy: the
 * detail text matches what the simulator showed, edits to name and memo are kept, and the ↑, ↓ and
 * 削除 buttons reorder the saved list. Each addSet puts the new set on top.
 */
package ui.detail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.build.BuildList;
import app.build.FilterSettings;
import app.build.RecordSource;
import app.build.SearchEngine;
import app.config.AppState;
import app.config.SetStore;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import math.SearchSolver;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import ui.search2.ResultView;

class MySetTest {

    @BeforeAll
    static void load() throws Exception {
        File[] files = new File("save").listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        AppState.init();
        // addSet shows its results in this view before saving, and the first test reads the shown
        // record back from it.
        AppState.resultView = new ResultView(new DetailPane());
    }

    /** Searches as the simulator does (ガンナー, 女性) and adds the shown set with マイセットに追加する. */
    static void addSet() {
        FilterSettings query = new FilterSettings();
        query.modeB = 2;
        query.modeA = 2;
        query.setSelection(AppState.itemsById.stream().filter(item -> item.name.equals("攻撃力UP【中】")
                || item.name.equals("体力+20")).mapToInt(item -> item.id).toArray());
        // Stored as AppState.config so the details are formatted with the same settings the search
        // used.
        AppState.config = query;
        BuildList builds = new SearchSolver(query.copyForSearch()).solve();
        // decorations allowed, as after a full search that used them
        SearchEngine engine = new SearchEngine(builds.get(0), true);
        engine.search();
        // Nothing is selected, so the shown record is the first row.
        AppState.resultView.showResult(engine.getResult());
        SetStore.addToSet();
    }

    static List<String> savedNames(int count) {
        List<String> names = new ArrayList<>();
        // Names of the first count saved sets, top first.
        for (Object row : SetStore.load().subList(0, count)) names.add(((RecordSource) row).getBuild().labels.name);
        return names;
    }

    static void click(String text) {
        for (Component c : SplitView.editPanel.getComponents()) {
            // Clicks every button in the edit panel with that text.
            if (c instanceof JButton && ((JButton) c).getText().equals(text)) ((JButton) c).doClick();
        }
    }

    @Test
    void anAddedSetComesBackWithTheDetailsTheSimulatorShowed() {
        addSet();
        RecordSource shown = AppState.resultView.getShownRecord();
        String details = shown.getBuild().formatDetails(AppState.config, shown);
        // The text begins with the profile header and lists at least one decoration.
        assertTrue(details.startsWith("■女／ガンナー■") && details.contains("珠【"));

        RecordSource loaded = (RecordSource) SetStore.load().get(0);
        // Formatting the loaded set with its own stored profile must give the same text.
        assertEquals(details, loaded.getBuild().formatDetails(loaded.getBuild().profile, loaded));
    }

    @Test
    void renameAndMemoAreKept() {
        addSet();
        SplitView.editPanel.nameField.setText("火山用");
        // A tab and a line break in the memo check that both survive the save.
        SplitView.editPanel.memoArea.setText("一行目\t右\n二行目");

        // Typing alone updates the list's name column and the store, with no button pressed.
        assertEquals("火山用", SplitView.listPane.model.getValueAt(0, 4));
        Setting labels = ((RecordSource) SetStore.load().get(0)).getBuild().labels;
        assertEquals("火山用", labels.name);
        assertEquals("一行目\t右\n二行目", labels.memo);
    }

    @Test
    void upDownAndDeleteChangeTheSavedOrder() {
        for (String name : new String[] {"A", "B", "C"}) {
            addSet();
            SplitView.editPanel.nameField.setText(name);
        }
        // Row 2 holds A, the oldest set; ↑ moves it above B, then ↓ moves it back below.
        SplitView.listPane.table.changeSelection(2, 4, false, false);
        click("↑");
        assertEquals(List.of("C", "A", "B"), savedNames(3));
        click("↓");
        assertEquals(List.of("C", "B", "A"), savedNames(3));
        SplitView.listPane.table.changeSelection(0, 4, false, false);
        click("削除");
        assertEquals(List.of("B", "A"), savedNames(2));
    }
}
