/*
 * Turns a map of skill id to a sorted set of charms into table rows: the skill name first, then up
 * to six charm checkboxes, with a shared blank label in unused cells. A checkbox is checked unless
 * its charm's name is in the rule table's set at index 5, the set FilterPanel's exclude and
 * include buttons edit. getAllNames lists the charm names currently shown.
 */
package ui.equip;

import app.config.AppState;
import app.armor.Charm;
import app.build.FilterSettings;
import app.config.EquipmentData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

public final class FilterTableModel extends AbstractTableModel {
    /**
     * Kept so getRowCount and getAllNames read the same data the rows were built from; keys come
     * out in TreeMap order, so rows run by ascending id.
     */
    private TreeMap  groups = new TreeMap();
    /**
     * Null until setData runs; groups starts empty, so getRowCount is 0 before then.
     */
    private Object[][] rows = null;
    private static ColumnInfo[] COLUMNS = { new ColumnInfo("スキル系統", JLabel.class),
                                            new ColumnInfo("装飾品１", JCheckBox.class),
                                            new ColumnInfo("装飾品２", JCheckBox.class),
                                            new ColumnInfo("装飾品３", JCheckBox.class),
                                            new ColumnInfo("装飾品４", JCheckBox.class),
                                            new ColumnInfo("装飾品５", JCheckBox.class),
                                            new ColumnInfo("装飾品６", JCheckBox.class) };
    /**
     * One shared empty label fills cells past a group's last charm.
     */
    private static final JLabel placeholder = new JLabel();

    @Override
    public final Class getColumnClass(final int col_index) {
        return COLUMNS[col_index].type;
    }

    @Override
    public final String getColumnName(final int col_index) {
        return COLUMNS[col_index].name;
    }

    @Override
    public final int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public final int getRowCount() {
        return this.groups.size();
    }

    @Override
    public final Object getValueAt(final int row_index, final int col_index) {
        return this.rows[row_index][col_index];
    }

    public final void setData(final TreeMap groups, final FilterSettings filter) {
        this.groups = groups;

        Set set = filter.ruleTable.sets()[5];

        List list = new ArrayList();
        for (Iterator itr = groups.keySet().iterator(); itr.hasNext();) {
            int id = ((Integer) itr.next()).intValue();

            // Each group must hold at most six charms, since n starts at 1 and the row has seven
            // cells.
            Object[] row = new Object[COLUMNS.length];
            row[0] = AppState.SkillNames.get(id);
            for (int i = 1; i < row.length; i++) {
                row[i] = placeholder;
            }
            int n = 1;
            TreeSet charms;
            for (Iterator charmItr = (charms = (TreeSet) groups.get(id)).iterator(); charmItr.hasNext();) {
                Charm charm = (Charm) charmItr.next();

                JCheckBox checkbox = new JCheckBox(charm.name);
                checkbox.setFont(EquipmentData.monoFont);
                // Checked means not excluded: a name added to the set by 表示を全て除外 comes back
                // unchecked on the next setData.
                checkbox.setSelected(!set.contains(charm.name));
                row[(n++)] = checkbox;
            }
            list.add(row);
        }
        this.rows = ((Object[][]) list.toArray(new Object[0][0]));
    }

    public final Set getAllNames() {
        // A TreeSet drops names repeated across groups and returns them sorted.
        Set resultSet = new TreeSet();
        for (Iterator itr = this.groups.values().iterator(); itr.hasNext();) {
            TreeSet charms;
            for (Iterator charmItr = (charms = (TreeSet) itr.next()).iterator(); charmItr.hasNext();) {
                Charm charm = (Charm) charmItr.next();
                resultSet.add(charm.name);
            }
        }
        return resultSet;
    }
}
