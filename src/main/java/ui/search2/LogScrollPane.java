/*
 * Scroll pane around a line-wrapped text area used as a log. Updates are posted to the event
 * thread: append and appendAsync queue an AppendLineTask, and setTextAsync queues a SetTextTask.
 * Those tasks reach textArea directly through package access.
 */
package ui.search2;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import app.config.AppState;
import app.config.EquipmentData;

public final class LogScrollPane extends JScrollPane
{

    public LogScrollPane()
    {
        textArea = new JTextArea("\u3054\u5229\u7528\u3042\u308A\u304C\u3068\u3046\u3054\u3056\u3044\u307E\u3059 <(_ _)>\n\u9811\u5F35\u3063\u3066\u4F5C\u308A\u307E\u3057\u305F\u3002\u304A\u6687\u306A\u4EBA\u306F\u4F7F\u3063\u3066\u3084\u3063\u3066\u4E0B\u3055\u3044\u3002");
        textArea.setLineWrap(true);
        textArea.setVisible(true);
        textArea.setFont(EquipmentData.sansFont10);
        textArea.addMouseListener(new SkillPopupMenu());
        setViewportView(textArea);
    }

    public final void append(String s)
    {
        // While any task is running, the line is dropped rather than queued.
        if(!AppState.taskManager.isAnyRunning())
            appendAsync(s, true);
    }

    public final void appendAsync(String s, boolean flag)
    {
        SwingUtilities.invokeLater(new AppendLineTask(this, s));
    }

    public final void setTextAsync(String s, boolean flag)
    {
        // A false flag makes the call do nothing.
        if(!flag)
        {
            return;
        } else
        {
            SwingUtilities.invokeLater(new SetTextTask(this, s));
            return;
        }
    }

    JTextArea textArea;
}
