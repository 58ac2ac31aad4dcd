/*
 * Holds the four text fields of one log record (level, client, process and details) and renders
 * them as a single line. The full constructor fills each field through its setter, and the shorter
 * constructors either pass fixed defaults to it or set only level and details.
 */
package com.melrivel.logger;

//This class describes everything that is to be in a log entry, as well as various methods
public final class LogEntry {
    private String logLevel;
    private String clientID;
    private String processName;

    private String logDetails;

    public LogEntry(String logLevel,
            String clientID,
            String processName,
            String logDetails) {

        this.setLogLevel(logLevel);
        this.setProcessName(processName);

        this.setClientID(clientID);
        this.setLogDetails(logDetails);
    }

    /**
     * Defaults to level "debug", client "logger", process "Unnamed Process" and details "Empty
     * log".
     */
    public LogEntry() {
        this("debug", "logger", "Unnamed Process", "Empty log");
    }


    public LogEntry(String logDetails) {
        this("debug", "logger", "Unnamed Process", logDetails);
    }

    /**
     * Sets only level and details, so clientID and processName stay null and toString prints them
     * as the word null.
     */
    public LogEntry(String logLevel,
            String logDetails) {
        
        this.setLogLevel(logLevel);
        this.setLogDetails(logDetails);
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getProcessName() {
        return processName;
    }

    public String getClientID() {
        return clientID;
    }

    public String getLogDetails() {
        return logDetails;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setLogDetails(String logDetails) {
        this.logDetails = logDetails;
    }

    @Override
    public String toString() {
        // Builds "<level>@client.process  [details]", so the no-argument entry renders as
        // "<debug>@logger.Unnamed Process  [Empty log]".
        String str = "";
        str += "<"+getLogLevel() + ">";
        str += "@" + getClientID();
        str += "." + getProcessName();

        str += "  [" + getLogDetails() + "]";

        return str;
    }
}
