/*
 * Routes log entries to writers, keyed by level name. Each level maps to a list of writers. An
 * entry reaches a writer's queue only if its level was registered through addLogLevel and the
 * writer was then attached with addLogWriterToLogLevel. The single instance also keeps a defaults
 * entry whose client, process and level fill in what the shorter addEntry overloads leave out.
 * Every addEntry overload ends in filterLogEntry, and shutdown passes the call on to every
 * attached writer.
 */
package com.melrivel.logger;

import com.melrivel.logger.writers.LogWriter;
import com.melrivel.logger.writers.PanelWriter;

import java.util.ArrayList;
import java.util.HashMap;

public final class Logger {

    private HashMap<String, ArrayList<LogWriter>> logLevels;
    /**
     * A shared, mutable template returned by getEntryDefaults; changing its fields alters every
     * later short-form addEntry.
     */
    private LogEntry defaults = new LogEntry();
    private static Logger instance;
    public static final Object lock = new Object();

    private Logger(String defaultLogLevel, String clientID, String processName) {
        logLevels = new HashMap<String, ArrayList<LogWriter>>();
        this.addLogLevel(defaultLogLevel);
        defaults.setClientID(clientID);
        defaults.setLogLevel(defaultLogLevel);
        defaults.setProcessName(processName);
        defaults.setLogDetails("No details.");
    }

    /**
     * Created lazily on first call with level "debug", client "unnamed client" and process
     * "unknown process"; synchronized so concurrent first calls build only one instance.
     */
    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger("debug", "unnamed client", "unknown process");
        }
        return instance;
    }

    public LogEntry getEntryDefaults() {
        return defaults;
    }

    public HashMap<String, ArrayList<LogWriter>> getLogLevels() {
        return logLevels;
    }

    public void setLogLevels(HashMap<String, ArrayList<LogWriter>> logLevels) {
        this.logLevels = logLevels;
    }

    public void setLogLevelEnabled(String logLevel, boolean enabled) {
        // An unregistered level makes get return null, and the loop then throws
        // NullPointerException.
        ArrayList<LogWriter> logWriters = logLevels.get(logLevel);
        for (LogWriter x : logWriters) {
            x.setEnabled(enabled);
        }
    }

    public ArrayList<PanelWriter> getPanelWritersFromLogLevel(ArrayList<LogWriter> logWriters) {


        ArrayList<PanelWriter> panelWriters = new ArrayList<PanelWriter>();

        for (LogWriter logWriter : logWriters) {
            if (logWriter instanceof PanelWriter) {
                panelWriters.add((PanelWriter) logWriter);

            }
        }
        return panelWriters;
    }

    /**
     * Leaves an existing level's writer list untouched, so calling it twice does not drop attached
     * writers.
     */
    public void addLogLevel(String logLevel) {
        if (!logLevels.containsKey(logLevel)) {
            logLevels.put(logLevel, new ArrayList<LogWriter>());
        }
    }

    /**
     * Writers for an unregistered level are silently ignored, so addLogLevel must run first.
     */
    public void addLogWriterToLogLevel(LogWriter logWriter, String logLevel) {
        if (logLevels.containsKey(logLevel)) {
            ArrayList<LogWriter> logWriters = logLevels.get(logLevel);
            logWriters.add(logWriter);
        }

    }

    public void addEntry(String logLevel,
                                String logDetails) {

        LogEntry def = this.getEntryDefaults();

        //Build a fresh entry so the shared defaults are left untouched
        LogEntry futureLogEntry = new LogEntry(logLevel, def.getClientID(), def.getProcessName(), logDetails);
        this.filterLogEntry(futureLogEntry);
    }

    public void addEntry(String logLevel,
            String clientID,
            String processName,
            String logDetails) {
        LogEntry futureLogEntry = new LogEntry(logLevel, clientID, processName, logDetails);
        this.addEntry(futureLogEntry);
    }

    /**
     * Uses the defaults' level, which starts as "debug", the level the constructor registers.
     */
    public void addEntry(String logDetails) {

        LogEntry def = this.getEntryDefaults();

        LogEntry futureLogEntry = new LogEntry(def.getLogLevel(), def.getClientID(), def.getProcessName(), logDetails);
        this.addEntry(futureLogEntry);
    }

    public void addEntry(LogEntry logEntry) {
        this.filterLogEntry(logEntry);
    }

    /**
     * Walks every level's list, so a writer attached under two levels receives shutdown twice.
     */
    public void shutdown() {
        for (String logLevel : logLevels.keySet()) {
            ArrayList<LogWriter> logWriters = logLevels.get(logLevel);
            for (LogWriter logWriter : logWriters) {
                logWriter.shutdown();
            }
        }
    }

    /**
     * Entries whose level has no key are dropped without error; a registered level with an empty
     * list also delivers nothing.
     */
    public void filterLogEntry(LogEntry logEntry) {

        //Has this general log message passed the level checkpoint?
        if (logLevels.containsKey(logEntry.getLogLevel())) {
            //Iterate through each logLevel LogWriter and add our message to their queues
            for (LogWriter logWriter : logLevels.get(logEntry.getLogLevel())) {
                logWriter.addToQueue(logEntry);
            }
        }
    }
}
