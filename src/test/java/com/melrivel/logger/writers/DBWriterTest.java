/*
 * Integration tests that write through DBWriter to a live database and read the rows back over
 * their own JDBC connection. Each test builds a writer from the connection settings, registers it
 * under a level used only by that test, logs entries, stops the writer and then queries the table.
 * The second test also captures standard output, so it can see the writer report a failed
 * statement and then keep going.
 */
package com.melrivel.logger.writers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrivel.logger.Logger;
import com.melrivel.logger.TestThreads;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

/**
 * Runs against the MariaDB server that .ci/run starts; the db.* system properties override the
 * defaults below, which match .ci/run.
 */
public class DBWriterTest {

    /**
     * These are read once, when the class loads, so setting a property later has no effect.
     */
    private static final String HOST = System.getProperty("db.host", "localhost");
    private static final String PORT = System.getProperty("db.port", "3306");
    private static final String NAME = System.getProperty("db.name", "melrivel_logger");
    private static final String USER = System.getProperty("db.user", "logger");
    private static final String PASSWORD = System.getProperty("db.password", "logger");

    private final Logger logger = Logger.getInstance();

    /**
     * Sets every connection field and the target table before the writer is registered and can
     * receive entries.
     */
    private DBWriter dbWriterUnder(String level, String table) {
        DBWriter writer = new DBWriter();
        writer.setHost(HOST);
        writer.setPort(PORT);
        writer.setDb(NAME);
        writer.setUsername(USER);
        writer.setPassword(PASSWORD);
        writer.setTable(table);
        return TestThreads.register(writer, level);
    }

    private static Connection connect() throws SQLException {
        return DriverManager.getConnection(
                String.format("jdbc:mysql://%s:%s/%s", HOST, PORT, NAME), USER, PASSWORD);
    }

    @Test
    public void dbWriterInsertsEachEntryAsARow() throws Exception {
        // nanoTime makes the details unique, so the select finds only this run's row, even when
        // rows from earlier runs remain in the table.
        String details = "row " + System.nanoTime();
        DBWriter writer = dbWriterUnder("job6", "log_entries");
        logger.addEntry("job6", "client", "process", details);
        TestThreads.stop(writer);

        try (Connection con = connect(); PreparedStatement select = con.prepareStatement(
                "SELECT log_level, client_id, process_name FROM log_entries WHERE log_details = ?")) {
            select.setString(1, details);
            ResultSet rows = select.executeQuery();
            // Exactly one row must match, carrying the level, client and process that were logged.
            assertTrue(rows.next());
            assertEquals("job6", rows.getString(1));
            assertEquals("client", rows.getString(2));
            assertEquals("process", rows.getString(3));
            assertFalse(rows.next());
        }
    }

    @Test
    public void failedStatementIsPrintedAndTheWriterGoesOn() throws Exception {
        try (Connection con = connect(); Statement statement = con.createStatement()) {
            // The table is dropped so that the writer's first insert fails.
            statement.execute("DROP TABLE IF EXISTS log_entries_later");
        }
        PrintStream original = System.out;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once. The finally puts the real stream
        // back even if the test fails.
        System.setOut(new PrintStream(out, true));
        try {
            DBWriter writer = dbWriterUnder("job6-missing-table", "log_entries_later");
            logger.addEntry("job6-missing-table", "client", "process", "lost");
            // Waiting for the message ensures the insert for "lost" has already failed before the
            // table exists.
            TestThreads.await(() -> out.toString().contains("DBWriter: SQL Statement not executed."));
            try (Connection con = connect(); Statement statement = con.createStatement()) {
                // LIKE copies the structure of log_entries, so the later insert has the columns it
                // needs.
                statement.execute("CREATE TABLE log_entries_later LIKE log_entries");
            }
            logger.addEntry("job6-missing-table", "client", "process", "kept");
            TestThreads.stop(writer);
        } finally {
            System.setOut(original);
        }

        try (Connection con = connect(); Statement statement = con.createStatement()) {
            ResultSet rows = statement.executeQuery("SELECT log_details FROM log_entries_later");
            // Only "kept" may be present; the entry whose insert failed must not be written later.
            assertTrue(rows.next());
            assertEquals("kept", rows.getString(1));
            assertFalse(rows.next());
        }
    }
}
