/*
 * Serves a fixed table of two charm names, each paired with an integer, through the DataSource
 * interface.
 */
package app.charm.data;

import app.charm.DataSource;

/**
 * 闘士・兵士の護石データ。
 */
public final class SoldierCharmTable implements DataSource {
    /**
     * 護石の名前と値。
     */
    private Object[][] rows = {
        {"闘士の護石", 8},
        {"兵士の護石", 0},
    };

    @Override
    public final Object[][] getEntries() {
        // Returns the field array itself, so callers share the rows and any change they make shows
        // up in later calls.
        return rows;
    }

    static {
        // 以下の表は作成されるのみで参照されない。
        Object[][] firstSkills = new Object[1][];
        firstSkills[0] = new Object[]{"自動防御", 10, 10};
        // The first row holds one value, and each later row holds three values.
        int[][] slotRates = {
                {100},
                {22, 72, 92},
                {41, 76, 96},
                {49, 78, 96},
                {59, 81, 96},
                {63, 83, 97},
                {6, 86, 98},
                {76, 89, 98},
                {76, 91, 99},
                {86, 94, 99},
                {88, 98, 100},
                {90, 98, 100},
                {93, 99, 100},
                {97, 99, 100},
                {98, 100, 100},
                {98, 100, 100},
                {99, 100, 100},
                {100, 100, 100},
                {100, 100, 100},
                {100, 100, 100},
                {100, 100, 100},
        };
    }
}
