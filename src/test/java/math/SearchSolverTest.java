/*
 * Runs SearchSolver on a small armor table built in a temp folder, where one set per part can
 * reach 攻撃力UP【大】 only with decorations, and checks CommonFactorDivider on ordinary, empty and
 * all-zero input.
 */
package math;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import app.armor.ArmorTable;
import app.armor.Charm;
import app.armor.CharmList;
import app.armor.ItemList;
import app.build.Build;
import app.build.BuildList;
import app.build.FilterSettings;
import app.config.AppState;
import app.config.EquipmentData;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SearchSolverTest {

    @Test
    void findsTheOnlySetThatReachesTheSkill(@TempDir Path dir) throws Exception {
        AppState.init();
        // 攻撃+3 and one slot on each part: 15 points, and five 攻撃珠【１】 make the 20 asked.
        String[] files = new String[5];
        for (int i = 0; i < 5; i++) {
            Path file = dir.resolve(EquipmentData.partCsvFiles[i]);
            Files.write(file, List.of("テスト" + EquipmentData.partLabels[i] + ",0,0,1,1,1,1,10,30,0,0,0,0,0,攻撃,3,,,,,,,,,鉄鉱石,1",
                    "ハズレ" + EquipmentData.partLabels[i] + ",0,0,1,0,1,1,10,30,0,0,0,0,0,防御,3"), Charset.forName("MS932"));
            files[i] = file.toString();
        }
        // The table from the temp files takes the place of the shipped armor.
        AppState.armorTable = new ArmorTable(files);
        // An empty history and a single decoration keep the search to these pieces.
        AppState.history = new ItemList();
        AppState.allCharms = new CharmList(List.of(new Charm("攻撃珠【１】,4,1,1,1,攻撃,1,防御,-1,鉄鉱石,1")));
        FilterSettings query = new FilterSettings();
        query.setSelection(new int[] {AppState.itemsById.stream().filter(item -> item.name.equals("攻撃力UP【大】")).findFirst().map(item -> item.id).get()});
        query.requiredCount = 0;
        // limit 1 caps the list at one build, which the size checks expect.
        query.limit = 1;

        SearchSolver solver = new SearchSolver(query);
        BuildList result = solver.solve();

        assertEquals(1, result.size());
        // the limit reached by one solve does not end the next one at once
        assertEquals(1, solver.solve().size());
        Build build = result.get(0);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            names.add(build.getPart(i).name);
        }
        // The one build must use the テスト piece on all five parts.
        assertEquals(Set.of("テスト頭", "テスト胴", "テスト腕", "テスト腰", "テスト脚"), names);
    }

    @Test
    void commonFactorsEndOnNoValuesAndOnZeros() {
        // The preemptive timeout ends the test if a call does not return.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            // 12 and 18 share 6, so they become 2 and 3; the empty and all-zero arrays come back
            // as they were.
            assertArrayEquals(new int[] {2, 3}, CommonFactorDivider.divideCommonFactors(new int[] {12, 18}));
            assertArrayEquals(new int[0], CommonFactorDivider.divideCommonFactors(new int[0]));
            assertArrayEquals(new int[] {0, 0}, CommonFactorDivider.divideCommonFactors(new int[] {0, 0}));
        });
    }
}
