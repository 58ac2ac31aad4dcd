package com.melrivel.logger.listeners;

import com.melrivel.logger.writers.LogWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Use with logWriters to enable or disable each writer in a single Menu. No
 * error checking is done on the passed in LogWriter; make sure the checkbox
 * menu and writer are initially both enabled or disabled before using.
 */
public class WriterMenuActionListener implements ActionListener
{

    private LogWriter logWriter;

    public WriterMenuActionListener(LogWriter logWriter)
    {
        this.logWriter = logWriter;
    }

    /**
     * Flips the writer's state rather than reading the checkbox. Menu and writer stay in step only
     * if they started in the same state.
     */
    public void actionPerformed(ActionEvent e)
    {
        //if the logWriter is enabled; disable it.
        if (logWriter.isEnabled())
        {
            // Only new entries are refused; entries already queued are still written.
            logWriter.setEnabled(false);
        }
        //if the logWriter is disabled; enable it;
        else
        {
            logWriter.setEnabled(true);
        }
    }
}
