package ui.search2;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.config.EquipmentData;

/**
 * Two line-wrapped text areas, each in its own scroll pane. GridLayout() puts them in one row at
 * equal widths.
 */
public final class DualTextPanel extends JPanel
{

    public DualTextPanel()
    {
        firstArea = new JTextArea(EquipmentData.usageText);
        firstArea.setLineWrap(true);
        firstArea.setFont(EquipmentData.sansFont10);
        JScrollPane jscrollpane = new JScrollPane(firstArea);
        secondArea = new JTextArea(EquipmentData.usageTextExtra);
        secondArea.setLineWrap(true);
        secondArea.setFont(EquipmentData.sansFont10);
        JScrollPane jscrollpane1 = new JScrollPane(secondArea);
        setLayout(new GridLayout());
        add(jscrollpane);
        add(jscrollpane1);
    }

    private JTextArea firstArea;
    private JTextArea secondArea;
}
