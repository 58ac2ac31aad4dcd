package com.melrivel.logger.writers;

import com.melrivel.logger.LogEntry;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * This writer assumes there are 4 values that should be logged, and that they
 * will be added to 4 columns in a DB table named exactly as the columns:
 * "log_level", "client_id", "process_name", "log_details". The table must be
 * created separately before running this, and all the information for the
 * database connection URL must be passed in.
 *
 * The driver and connection are not created when the writer is enabled;
 * instead, they are created when the first log entry is received.
 */
public class DBWriter extends LogWriter
{
    /**
     * All of these must be set before the first entry arrives, because the connection is opened
     * lazily from them. Port may be empty but not null.
     */
    private String table, db, host, username, password, port;
    private Connection con = null;
    private PreparedStatement pstmt;

    public String getDb()
    {
        return db;
    }

    public void setDb(String db)
    {
        this.db = db;
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getTable()
    {
        return table;
    }

    public void setTable(String table)
    {
        this.table = table;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    /**
     * The thread starts here, but nothing connects until an entry is taken from the queue.
     */
    public DBWriter(Boolean enabled)
    {
        setEnabled(enabled);
        start();
    }

    public DBWriter()
    {
        this(true);
    }

    @Override
    public void actuallyWriteLog(LogEntry logEntry)
    {
        //if there is a non-0-length port, then this ternary operator will return a ":" for use in the db connection string
        //else it will return an empty string
        String portSeparator = getPort().length() != 0 ? ":" : "";

        try
        {
            System.out.println("DBWriter: Loaded driver class.");

            //if the connection is closed, try and open it
            if (con == null || con.isClosed())
            {
                String dbUrl = String.format("jdbc:mysql://%s%s%s", getHost(), portSeparator, getPort());
                Class.forName("com.mysql.jdbc.Driver");

                con = DriverManager.getConnection(dbUrl + "/" + getDb(), getUsername(), getPassword());

                //If we reconnect then the connection has changed and we need a new pstmt
                if (pstmt != null) pstmt.close();

                //Prepared (parameterized) SQL guards the values against SQL injection
                pstmt = con.prepareStatement(String.format("INSERT INTO %s (log_level, client_id, process_name, log_details) VALUES (?,?,?,?)", getTable()));
            }

            try
            {
                //insert the values from the log entry into the statement parameters
                pstmt.setString(1, logEntry.getLogLevel());
                pstmt.setString(2, logEntry.getClientID());
                pstmt.setString(3, logEntry.getProcessName());
                pstmt.setString(4, logEntry.getLogDetails());

                //execute the prepared statement sending it to the database
                pstmt.executeUpdate();
            }
            catch (SQLException s)
            {
                System.out.println("DBWriter: SQL Statement not executed.");
                System.out.println(s);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called from run()'s finally once the queue loop ends. It closes the statement first, then
     * the connection.
     */
    public void cleanUpLogWriter()
    {
        try
        {
            if (pstmt != null) pstmt.close();
        }

        //Either way, ensure that the statement is always released and the connection closed.
        catch (SQLException ex)
        {
        }
        finally
        {
            pstmt = null;

            if (con != null)
            {
                try
                {
                    con.close();
                }
                catch (SQLException ex)
                {
                    con = null;
                }
            }
        }
    }
}
