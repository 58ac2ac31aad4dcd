package com.melrivel.logger.writers;

import com.melrivel.logger.LogEntry;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This class provides the base behavior for writers. Each log writer runs in
 * its own thread and has its own queue so that writing log entries to a file or
 * database is handled independent of the thread that calls the logger.
 *
 * The SHUTDOWN_REQUEST entry allows us to notify the thread when it's time to
 * finish writing the remaining queue items and stop.
 */
public abstract class LogWriter extends Thread
{
    /**
     * A private sentinel compared by identity, so no caller's entry can be mistaken for it, even
     * an equal one.
     */
    private final LogEntry SHUTDOWN_REQUEST = new LogEntry();
    private boolean enabled = true;
    private BlockingQueue<LogEntry> logQueue = new LinkedBlockingQueue<>();

    public void shutdown()
    {
        //write the SHUTDOWN_REQUEST into this thread's logQueue.
        logQueue.add(SHUTDOWN_REQUEST);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void addToQueue(LogEntry logEntry)
    {
        //if this logWriter is enabled; write the log to the queue
        if (isEnabled())
        {
            logQueue.add(logEntry);
        }
    }

    /**
     * Writes a single log entry to this writer's destination.
     */
    abstract public void actuallyWriteLog(LogEntry logEntry);

    public void run()
    {
        try
        {
            LogEntry item;

            while (true)
            {
                // Take() will block until an item arrives.
                if ((item = logQueue.take()) != SHUTDOWN_REQUEST)
                {
                    actuallyWriteLog(item);
                }
                else
                {
                    // Anything queued after the shutdown request is never written.
                    break;
                }
            }
        }
        // If you let this end without calling finally, none of the classes
        // derived from LogWriter get a "complete the job!" chance.
        catch (InterruptedException iex)
        {
        }
        finally
        {
            cleanUpLogWriter();
        }
    }

    abstract public void cleanUpLogWriter();
}
