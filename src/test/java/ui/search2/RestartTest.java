/*
 * Checks that a restart brings back saved state: setup empties the save directory, saves a config
 * with modeB 2 and one item in rule set 0 under mode 1, then sets modeB to 1 in memory before
 * WindowBinder assembles the window. The test expects the saved modeB and a working visible
 * checkbox.
 */
package ui.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.config.AppState;
import app.config.LoadoutPlanner;
import java.awt.Component;
import java.io.File;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A start after closing as ガンナー with an excluded piece: the simulator tab as WindowBinder assembles it. */
class RestartTest {

    @BeforeAll
    static void load() throws Exception {
        File[] files = new File("save").listFiles();
        // Emptying the save directory first leaves only this setup's save to load.
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        AppState.init();
        AppState.config.modeB = 2;
        AppState.config.ruleTable.sets()[0].add("レウスレジスト");
        AppState.config.ruleTable.modes()[0] = 1;
        LoadoutPlanner.saveAll();
        AppState.config.modeB = 1;
        SwingUtilities.invokeAndWait(WindowBinder::assemble);
    }

    @Test
    void theVisibleBoxIsTheSavedClassOne() {
        assertEquals(2, AppState.config.modeB);
        JCheckBox shown = null;
        for (Component c : AppState.saveManager.getComponents()) {
            // Several boxes may share this label, so only the visible one is kept.
            if (c instanceof JCheckBox box && box.getText().equals("除外・固定を使う") && box.isVisible()) shown = box;
        }
        shown.doClick();
        assertTrue(AppState.saveManager.isFixedChecked());
    }
}
