/*
 * Checks each writer type on its own. The console, file and panel tests each register a writer
 * under their own level, log entries, stop the writer, and compare its output with the entry
 * strings. The expected text uses the platform line separator wherever a writer ends a line.
 */
package com.melrivel.logger.writers;

import static org.junit.Assert.assertEquals;

import com.melrivel.logger.Logger;
import com.melrivel.logger.TestThreads;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WritersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Logger logger = Logger.getInstance();
    private final String newline = System.getProperty("line.separator");

    @Test
    public void consoleWriterPrintsEachEntryAsItsString() throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer so the console line can be compared; the finally
        // restores it.
        System.setOut(new PrintStream(out, true));
        try {
            ConsoleWriter writer = new ConsoleWriter();
            TestThreads.register(writer, "job4");
            logger.addEntry("job4", "client", "process", "to the console");
            TestThreads.stop(writer);
        } finally {
            System.setOut(original);
        }
        // The buffer must hold exactly this one line, ended by the platform separator.
        assertEquals("<job4>@client.process  [to the console]" + newline, out.toString());
    }

    @Test
    public void fileWriterAppendsALinePerEntryToItsFileOrTheDefaultOnAnEmptyName() throws Exception {
        File given = tmp.newFile();
        // A line is written beforehand, so the assertion below shows that the writer appends
        // rather than overwrites.
        Files.write(given.toPath(), Arrays.asList("already there"));
        FileWriter toGiven = new FileWriter(true, given.getPath());
        // An empty name makes the writer use logger_output.txt in the working directory.
        FileWriter toDefault = new FileWriter(true, "");
        TestThreads.register(toGiven, "job5");
        TestThreads.register(toDefault, "job5");
        logger.addEntry("job5", "client", "process", "first");
        logger.addEntry("job5", "client", "process", "second");
        TestThreads.stop(toGiven, toDefault);

        List<String> entries = Arrays.asList(
                "<job5>@client.process  [first]", "<job5>@client.process  [second]");
        assertEquals(Arrays.asList("already there", entries.get(0), entries.get(1)),
                Files.readAllLines(given.toPath()));
        List<String> inDefault = Files.readAllLines(Paths.get("logger_output.txt"));
        // That default file can keep lines from earlier runs, so only its last two lines are
        // compared.
        assertEquals(entries, inDefault.subList(inDefault.size() - 2, inDefault.size()));
    }

    @Test
    public void panelWriterPutsTheNewestEntryOnTop() throws Exception {
        PanelWriter writer = new PanelWriter();
        TestThreads.register(writer, "job7");
        logger.addEntry("job7", "client", "process", "older");
        logger.addEntry("job7", "client", "process", "newer");
        TestThreads.stop(writer);

        // The newest entry comes first, and each entry is followed by "\n" and then the platform
        // separator: "newer" sits above "older".
        assertEquals("<job7>@client.process  [newer]\n" + newline
                + "<job7>@client.process  [older]\n" + newline, writer.getPanel().getText().getText());
    }
}
