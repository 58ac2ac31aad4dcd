/*
 * Checks the logger's routing end to end. Each test registers FileWriters on fresh temporary files
 * under its own level names, logs entries, ends the writer threads, and then compares each file's
 * lines with the expected entry strings. Every test works on the object Logger.getInstance
 * returns, so the level names differ per test to keep one test's writers out of another's levels.
 */
package com.melrivel.logger;

import static org.junit.Assert.assertEquals;

import com.melrivel.logger.writers.FileWriter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Logger logger = Logger.getInstance();

    /**
     * Each call makes a new temporary file, so two writers under one level can be checked apart.
     */
    private FileWriter fileWriterUnder(String level) throws IOException {
        return TestThreads.register(new FileWriter(true, tmp.newFile().getPath()), level);
    }

    /**
     * Call this only after the writer is stopped or joined, as each test does, so every queued
     * entry is already in the file.
     */
    private static List<String> lines(FileWriter writer) throws IOException {
        return Files.readAllLines(Paths.get(writer.getFilename()));
    }

    @Test
    public void entryReachesEveryWriterOfItsLevelWithDefaultsForOmittedFields() throws Exception {
        FileWriter first = fileWriterUnder("job1");
        FileWriter second = fileWriterUnder("job1");
        // The defaults supply the level for the one-argument addEntry, so "details only" lands in
        // job1; the finally puts debug back for the tests that run later.
        LogEntry defaults = logger.getEntryDefaults();
        defaults.setLogLevel("job1");
        try {
            logger.addEntry("job1", "two fields");
            logger.addEntry("job1", "client", "process", "four fields");
            logger.addEntry(new LogEntry("job1", "client", "process", "an entry"));
            logger.addEntry("details only");
            // This level is never registered, so the expected lines below hold no entry for it.
            logger.addEntry("job1-unregistered", "client", "process", "dropped");
        } finally {
            defaults.setLogLevel("debug");
        }
        TestThreads.stop(first, second);

        // Omitted fields print as "unnamed client" and "unknown process". Both writers must get
        // the same four lines, in the order they were logged.
        List<String> expected = Arrays.asList(
                "<job1>@unnamed client.unknown process  [two fields]",
                "<job1>@client.process  [four fields]",
                "<job1>@client.process  [an entry]",
                "<job1>@unnamed client.unknown process  [details only]");
        assertEquals(expected, lines(first));
        assertEquals(expected, lines(second));
    }

    @Test
    public void disabledWriterTakesNoNewEntriesUntilEnabledAgain() throws Exception {
        FileWriter writer = fileWriterUnder("job2");
        // Each switch drops the entry logged while it is off: "level off" and "writer off" must
        // never appear, while the entries logged after re-enabling must.
        logger.setLogLevelEnabled("job2", false);
        logger.addEntry("job2", "level off");
        logger.setLogLevelEnabled("job2", true);
        logger.addEntry("job2", "level on");
        writer.setEnabled(false);
        logger.addEntry("job2", "writer off");
        writer.setEnabled(true);
        logger.addEntry("job2", "writer on");
        TestThreads.stop(writer);

        assertEquals(Arrays.asList(
                "<job2>@unnamed client.unknown process  [level on]",
                "<job2>@unnamed client.unknown process  [writer on]"), lines(writer));
    }

    @Test
    public void shutdownWritesWhatWasQueuedCleansUpAndEndsEachWriter() throws Exception {
        final CountDownLatch cleanedUp = new CountDownLatch(1);
        FileWriter writer = new FileWriter(true, tmp.newFile().getPath()) {
            @Override
            public void cleanUpLogWriter() {
                cleanedUp.countDown();
            }
        };
        // Even i go to job3a and odd i to job3b, so entry 99 must be the 100th line, at index 99,
        // if both levels keep the order of the calls.
        TestThreads.register(writer, "job3a", "job3b");
        for (int i = 0; i < 100; i++) {
            logger.addEntry(i % 2 == 0 ? "job3a" : "job3b", "entry " + i);
        }
        // Only the logger is shut down here. The join then expects that to write all 100 entries,
        // run the cleanup hook and end the writer thread.
        logger.shutdown();
        TestThreads.join(writer);

        List<String> written = lines(writer);
        assertEquals(100, written.size());
        assertEquals("<job3b>@unnamed client.unknown process  [entry 99]", written.get(99));
        assertEquals(0, cleanedUp.getCount());
    }
}
