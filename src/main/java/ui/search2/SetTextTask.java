/*
 * Runnable that replaces the whole log text with the given text; LogScrollPane.setTextAsync queues
 * it on the event thread.
 */
package ui.search2;

final class SetTextTask
    implements Runnable
{

    SetTextTask(LogScrollPane pane, String newText)
    {
        logPane = pane;
        text = newText;
    }

    public final void run()
    {
        logPane.textArea.setText(text);
    }

    private LogScrollPane logPane;
    private final String text;
}
