/*
 * Renders each cell by returning the cell value itself, so cells must already hold a ready
 * JCheckBox or JLabel; the selection and focus flags are ignored.
 */
package ui.filter;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class CheckBoxCellRenderer extends DefaultTableCellRenderer {

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object valueToRender, boolean isSelected, boolean hasFocus, int row, int column) {
        return (valueToRender instanceof JCheckBox) ? (JCheckBox) valueToRender : (JLabel) valueToRender;
    }
}
