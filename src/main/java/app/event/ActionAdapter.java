/*
 * Lets a subclass override only handleAction and handleMouse. Action events go to handleAction and
 * mouse presses go to handleMouse; the other mouse callbacks do nothing.
 */
package app.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * 共通リスナー。アクションは handleAction へ、マウス押下は handleMouse へ渡す。
 */
public abstract class ActionAdapter implements ActionListener, MouseListener {
    public void actionPerformed(ActionEvent e) { handleAction(e); }
    public void handleAction(ActionEvent e) {}
    public void handleMouse(MouseEvent e) {}
    public void mousePressed(MouseEvent e) { handleMouse(e); }
    public void mouseReleased(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
}
