/*
 * Prints each queued log entry to standard output through its toString, on the writer thread that
 * both constructors start.
 */
package com.melrivel.logger.writers;

import com.melrivel.logger.LogEntry;

public class ConsoleWriter extends LogWriter
{
    public void actuallyWriteLog(LogEntry logEntry)
    {
        System.out.println(logEntry);
    }

    public ConsoleWriter(boolean enabled)
    {
        setEnabled(enabled);
        start();
    }

    public ConsoleWriter()
    {
        start();
    }

    // no cleanup
    public void cleanUpLogWriter(){}
}
