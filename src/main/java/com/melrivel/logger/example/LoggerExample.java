package com.melrivel.logger.example;

import com.melrivel.logger.Logger;
import com.melrivel.logger.gui.LogWriterFrame;
import com.melrivel.logger.writers.ConsoleWriter;
import com.melrivel.logger.writers.DBWriter;
import com.melrivel.logger.writers.FileWriter;
import com.melrivel.logger.writers.PanelWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Example start, doing a host program's part: registers the levels and their writers, shows the
 * viewer, then logs each line of standard input as "level details" until the input ends.
 * A DBWriter is added only when the system property db.host is set.
 */
public final class LoggerExample {

    private static final String[] LEVELS = {"debug", "info", "error"};

    public static void main(String[] args) throws IOException {
        Logger logger = Logger.getInstance();

        ConsoleWriter consoleWriter = new ConsoleWriter();
        consoleWriter.setName("console");
        FileWriter fileWriter = new FileWriter();
        fileWriter.setName("file");
        DBWriter dbWriter = null;
        if (System.getProperty("db.host") != null) {
            dbWriter = new DBWriter();
            dbWriter.setName("database");
            dbWriter.setHost(System.getProperty("db.host"));
            dbWriter.setPort(System.getProperty("db.port", ""));
            dbWriter.setDb(System.getProperty("db.name"));
            dbWriter.setUsername(System.getProperty("db.user"));
            dbWriter.setPassword(System.getProperty("db.password"));
            dbWriter.setTable(System.getProperty("db.table"));
        }

        for (String level : LEVELS) {
            logger.addLogLevel(level);
            logger.addLogWriterToLogLevel(consoleWriter, level);
            logger.addLogWriterToLogLevel(fileWriter, level);
            if (dbWriter != null) {
                logger.addLogWriterToLogLevel(dbWriter, level);
            }
            PanelWriter panelWriter = new PanelWriter();
            panelWriter.setName(level + " panel");
            logger.addLogWriterToLogLevel(panelWriter, level);
        }

        LogWriterFrame.getInstance().setVisible(true);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // First word is the level, the rest the details; unregistered levels are dropped by
            // the logger itself.
            String[] parts = line.trim().split("\\s+", 2);
            logger.addEntry(parts[0], parts.length > 1 ? parts[1] : "");
        }
        logger.shutdown();
    }
}
