package com.melrivel.logger.writers;

import com.melrivel.logger.LogEntry;
import com.melrivel.logger.gui.LogWriterPanel;

/**
 * An example of a templated way to write a logger. The writing of the logger
 * simply adds the log entry as a string to a panel in a JTabbedPanel which
 * shows each panel with its own tab.
 */
public class PanelWriter extends LogWriter
{

    /**
     * Created in each constructor before start(), so the writer thread never sees it null.
     */
    private LogWriterPanel panel;

    public PanelWriter()
    {
        panel = new LogWriterPanel();
        start();
    }

    public PanelWriter(boolean enableOrNot)
    {
        panel = new LogWriterPanel();
        setEnabled(enableOrNot);
        start();
    }

    /**
     * Get the panel to draw or add to a visual list.
     *
     * @return LogWriterPanel
     */
    public LogWriterPanel getPanel()
    {
        return panel;
    }

    /**
     * Runs on this writer's own thread, not on the Swing event thread.
     */
    public void actuallyWriteLog(LogEntry logEntry)
    {
        //add string input with next line to the text area
        panel.writeToTextArea(logEntry.toString() + "\n");
    }

    // no cleanup
    public void cleanUpLogWriter(){}
}
