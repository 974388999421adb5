/*
 * Shows the card "manual" when the flag is true, else "result"; the panel's layout must first be
 * set to a CardLayout.
 */
package ui.search2;

import java.awt.CardLayout;

import javax.swing.JPanel;

public final class CardSwitchPanel extends JPanel
{

    public CardSwitchPanel()
    {
    }

    public final void showCard(boolean flag)
    {
        ((CardLayout)getLayout()).show(this, flag ? "manual" : "result");
    }
}
