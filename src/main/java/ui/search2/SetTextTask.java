package ui.search2;

/**
 * Replaces the whole log text. It must run on the event thread.
 */
final class SetTextTask
    implements Runnable
{

    SetTextTask(LogScrollPane logscrollpane, String s)
    {
        logPane = logscrollpane;
        text = s;
    }

    public final void run()
    {
        logPane.textArea.setText(text);
    }

    private LogScrollPane logPane;
    private final String text;
}
