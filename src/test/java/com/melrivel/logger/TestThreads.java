package com.melrivel.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrivel.logger.writers.LogWriter;

import java.util.concurrent.Callable;

/**
 * Test helper: registers writers with the logger, and waits for their threads and for conditions,
 * always within a time limit.
 */
public final class TestThreads {

    private static final long TIMEOUT_MILLIS = 10000;

    /**
     * Registers the writer under each level, adding the level where it is missing.
     */
    public static <W extends LogWriter> W register(W writer, String... levels) {
        for (String level : levels) {
            Logger.getInstance().addLogLevel(level);
            Logger.getInstance().addLogWriterToLogLevel(writer, level);
        }
        return writer;
    }

    /**
     * Asks each writer to shut down, then waits until its thread has ended.
     */
    public static void stop(LogWriter... writers) throws InterruptedException {
        for (LogWriter writer : writers) {
            writer.shutdown();
        }
        join(writers);
    }

    public static void join(LogWriter... writers) throws InterruptedException {
        for (LogWriter writer : writers) {
            writer.join(TIMEOUT_MILLIS);
            assertFalse(writer.getName() + " is still running", writer.isAlive());
        }
    }

    /**
     * Polls until the probe gives something other than null or false, and returns it.
     */
    public static <T> T await(Callable<T> probe) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        T found;
        while ((found = probe.call()) == null || Boolean.FALSE.equals(found)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
        return found;
    }
}
