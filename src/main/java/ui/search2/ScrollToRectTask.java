package ui.search2;

import java.awt.Rectangle;

/**
 * Scrolls the log's text area to the given rectangle on the event thread.
 */
final class ScrollToRectTask
    implements Runnable
{

    public ScrollToRectTask(LogScrollPane logscrollpane, Rectangle rectangle)
    {
        logPane = logscrollpane;
        r = rectangle;
    }

    public final void run()
    {
        logPane.textArea.scrollRectToVisible(r);
    }

    private Rectangle r;
    private LogScrollPane logPane;
}
