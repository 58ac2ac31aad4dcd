/*
 * Appends each queued log entry as one line to a text file on the writer thread that every
 * constructor starts. The file is logger_output.txt unless a nonempty name is given.
 */
package com.melrivel.logger.writers;

import com.melrivel.logger.LogEntry;

import java.io.BufferedWriter;
import java.io.IOException;

public class FileWriter extends LogWriter
{

    String filename = "logger_output.txt";

    public FileWriter(boolean enabledOrNot)
    {
        setEnabled(enabledOrNot);
        start();
    }

    public FileWriter(boolean enabledOrNot, String fileNameAndPath)
    {
        setEnabled(enabledOrNot);
        start();
        setFilename(fileNameAndPath);
    }

    public FileWriter()
    {
        start();
    }

    public String getFilename()
    {
        return filename;
    }

    public void setFilename(String filename)
    {
        // An empty name is ignored, so the current file name stays.
        if (filename.length() != 0)
        {
            this.filename = filename;
        }
    }

    /**
     * The file is reopened in append mode for each entry and closed afterwards, so
     * cleanUpLogWriter has nothing to release. An IOException is printed and that entry is
     * dropped.
     */
    public void actuallyWriteLog(LogEntry logEntry)
    {
        //Create file and set appending to true so that it only appends the file and doesn't overwrite it
        try (BufferedWriter out = new BufferedWriter(new java.io.FileWriter(filename, true)))
        {
            out.write(logEntry.toString() + System.getProperty("line.separator"));
        }
        catch (IOException e)
        {
            System.out.println(e.toString());
        }
    }

    @Override
    public void cleanUpLogWriter()
    {

    }
}
