/*
 * Registers a charm through the FilterBar dialog and checks that it lets a search reach a skill no
 * armor set could, and that CHARM.csv keeps it; then checks that move, sort and remove on the
 * history each change the saved order once saveCsv runs.
 */
package ui.amulet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.armor.GearSet;
import app.armor.ItemList;
import app.build.FilterSettings;
import app.config.AppState;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import math.SearchSolver;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CharmListTest {

    @BeforeAll
    static void load() throws Exception {
        // Clearing the save folder first means CHARM.csv holds only what these tests write.
        File[] files = new File("save").listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        AppState.init();
    }

    /**
     * Reads the saved charm lines as MS932.
     */
    static List<String> saved() throws Exception {
        return Files.readAllLines(Path.of("save/CHARM.csv"), Charset.forName("MS932"));
    }

    @Test
    void aRegisteredCharmReachesASkillAndComesBack() throws Exception {
        // A fresh history so no earlier charm helps the search.
        AppState.history = new ItemList();
        FilterSettings query = new FilterSettings();
        query.setSelection(new int[] {AppState.itemsById.stream().filter(item -> item.name.equals("砥石使用高速化")).findFirst().get().id});
        query.requiredCount = 0;
        // Only ナルガアーム has it (+2); no decoration does.
        assertEquals(0, new SearchSolver(query).solve().size());

        // The dialog: a click on 砥石使用高速化 in the skill tabs, 値１ = 8, 登録. The host does what
        // AmuletEditorPanel.register does (the panel builds a JDialog, so it needs a display).
        FilterBar bar = new FilterBar(new AmuletDialogHost() {
            // Adds the new charm at the front of the history, then writes CHARM.csv.
            public void register(GearSet item) { AppState.history.addFirst(item); AppState.history.saveCsv(); }
            public void close() {}
        });
        bar.setActiveText("砥石使用高速化");
        ((JComboBox) ((JPanel) bar.getComponent(0)).getComponent(9)).setSelectedItem(8);
        ((AbstractButton) bar.getComponent(1)).doClick();

        assertTrue(new SearchSolver(query).solve().size() > 0);
        // Saved as name, slot count, skill, points.
        assertEquals(List.of("闘士の護石,0,砥石使用高速化,8"), saved());
        // Reading the file back gives the same line when rejoined with commas.
        assertEquals("闘士の護石,0,砥石使用高速化,8", ItemList.loadCsv().get(0).joinWith(","));
    }

    @Test
    void theListButtonsChangeTheSavedOrder() throws Exception {
        AppState.history = new ItemList();
        GearSet attack = GearSet.parse("闘士の護石,0,攻撃,3"), body = GearSet.parse("闘士の護石,0,体力,3"), guard = GearSet.parse("闘士の護石,0,防御,3");
        // addFirst puts each new charm on top, so the list starts guard, body, attack.
        for (GearSet set : List.of(attack, body, guard)) AppState.history.addFirst(set);
        // ↓, ↑, 並替 and 削除 as the buttons run them: the change, then the save.
        AppState.history.moveDown(guard);
        AppState.history.saveCsv();
        assertEquals(List.of("闘士の護石,0,体力,3", "闘士の護石,0,防御,3", "闘士の護石,0,攻撃,3"), saved());
        // attack moves up past guard: body, attack, guard.
        AppState.history.moveUp(attack);
        AppState.history.saveCsv();
        assertEquals(List.of("闘士の護石,0,体力,3", "闘士の護石,0,攻撃,3", "闘士の護石,0,防御,3"), saved());
        AppState.history.sort();
        AppState.history.saveCsv();
        assertEquals(List.of("闘士の護石,0,攻撃,3", "闘士の護石,0,防御,3", "闘士の護石,0,体力,3"), saved());
        // Removing guard from attack, guard, body leaves attack, body.
        AppState.history.remove(guard);
        AppState.history.saveCsv();
        assertEquals(List.of("闘士の護石,0,攻撃,3", "闘士の護石,0,体力,3"), saved());
    }
}
