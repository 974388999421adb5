/*
 * Runnable that adds one line to the log text area on the event thread and then scrolls to it. If
 * the area already has text, a newline and the line are appended to it; an empty area is filled
 * through setTextAsync instead. The caret then moves to the start of the last line, and a
 * ScrollToRectTask is queued for that line.
 */
package ui.search2;

import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

import app.config.AppState;

final class AppendLineTask
    implements Runnable
{

    AppendLineTask(LogScrollPane pane, String line)
    {
        logPane = pane;
        text = line;
    }

    public final void run()
    {
        // On an empty area the line goes through a queued SetTextTask, so the scroll code below
        // still sees the empty document. While any task is running, the line is dropped.
        if(logPane.textArea.getText().length() == 0)
        {
            if(!AppState.taskManager.isAnyRunning())
                logPane.setTextAsync(text, true);
        }
        else
            logPane.textArea.setText((new StringBuilder(String.valueOf(logPane.textArea.getText()))).append("\n").append(text).toString());
        Document document = logPane.textArea.getDocument();
        // The element count is capped by getLineCount and floored at 1, so lineCount - 1 is always a
        // valid element index, even for an empty document.
        int count = logPane.textArea.getDocument().getDefaultRootElement().getElementCount();
        int lineCount;
        try
        {
            count = Math.min(count, logPane.textArea.getLineCount());
            lineCount = Math.max(1, count);
        }
        catch(NumberFormatException numberformatexception)
        {
            numberformatexception.printStackTrace();
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        try
        {
            // scroll to the start of the last line
            Element element = document.getDefaultRootElement().getElement(lineCount - 1);
            Rectangle rectangle = logPane.textArea.modelToView(element.getStartOffset());
            // The target is 10 px wide, as tall as the viewport, and starts at the last line, so
            // the scroll brings the last line and the space below it into view.
            rectangle.setSize(10, logPane.getViewport().getViewRect().height);
            // The scroll is queued rather than run now, so it comes after events already waiting,
            // such as the SetTextTask above.
            SwingUtilities.invokeLater(new ScrollToRectTask(logPane, rectangle));
            logPane.textArea.setCaretPosition(element.getStartOffset());
        }
        catch(BadLocationException badlocationexception)
        {
            badlocationexception.printStackTrace();
            Toolkit.getDefaultToolkit().beep();
            return;
        }
    }

    private LogScrollPane logPane;
    private final String text;
}
