/*
 * Runnable created by AppendLineTask and run from the event queue; it scrolls the log text area
 * until the given rectangle is visible.
 */
package ui.search2;

import java.awt.Rectangle;

final class ScrollToRectTask
    implements Runnable
{

    public ScrollToRectTask(LogScrollPane logScrollPane, Rectangle rectangle)
    {
        logPane = logScrollPane;
        targetRect = rectangle;
    }

    public final void run()
    {
        logPane.textArea.scrollRectToVisible(targetRect);
    }

    private Rectangle targetRect;
    private LogScrollPane logPane;
}
