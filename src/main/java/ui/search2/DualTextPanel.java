/*
 * Panel showing EquipmentData.usageText and usageTextExtra in two line-wrapped text areas, each in
 * its own scroll pane and using EquipmentData.sansFont10.
 */
package ui.search2;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.config.EquipmentData;

public final class DualTextPanel extends JPanel
{

    public DualTextPanel()
    {
        firstArea = new JTextArea(EquipmentData.usageText);
        firstArea.setLineWrap(true);
        firstArea.setFont(EquipmentData.sansFont10);
        JScrollPane firstScroll = new JScrollPane(firstArea);
        secondArea = new JTextArea(EquipmentData.usageTextExtra);
        secondArea.setLineWrap(true);
        secondArea.setFont(EquipmentData.sansFont10);
        JScrollPane secondScroll = new JScrollPane(secondArea);
        // A no-argument GridLayout puts both scroll panes in one row of equal-width cells.
        setLayout(new GridLayout());
        add(firstScroll);
        add(secondScroll);
    }

    private JTextArea firstArea;
    private JTextArea secondArea;
}
