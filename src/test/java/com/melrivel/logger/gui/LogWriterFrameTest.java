/*
 * Drives the viewer through Swing, always on the event thread. Helpers find components by position
 * and text: the content pane's first component holds one tab per level, and each of those holds
 * one tab per writer. Tab selection and menu clicks stand in for the user. Modal dialogs are
 * opened with invokeLater and then found by polling the showing windows. The frame, the writers
 * and the panel focused at opening are static fields set once for the class. Since test order is
 * not fixed, any test that depends on focus first calls focusBeta.
 */
package com.melrivel.logger.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melrivel.logger.Logger;
import com.melrivel.logger.TestThreads;
import com.melrivel.logger.writers.PanelWriter;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the real viewer. Its levels and panel writers are registered before the viewer is first
 * built, since the viewer only shows what exists at that moment. Levels that other tests left are
 * dropped first, so the tab shown at opening is viewer-beta's, and the panel built last is not.
 */
public class LogWriterFrameTest {

    /**
     * Holds the files that Save Log As writes to.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static PanelWriter alphaFirst;
    private static PanelWriter alphaSecond;
    private static PanelWriter beta;
    private static LogWriterFrame frame;
    /**
     * Captured right after the viewer is built, before any tab has been clicked.
     */
    private static LogWriterPanel focusAtOpen;

    @BeforeClass
    public static void showViewer() throws Exception {
        // Clearing the map drops levels that other test classes registered on the same logger
        // object.
        Logger.getInstance().setLogLevels(new HashMap<>());
        beta = panelWriterUnder("viewer-beta", "beta only");
        alphaFirst = panelWriterUnder("viewer-alpha", "alpha first");
        alphaSecond = panelWriterUnder("viewer-alpha", "alpha second");
        // A level with no writers, kept to show that selecting an empty level leaves the focus
        // where it was.
        Logger.getInstance().addLogLevel("viewer-empty");
        // invokeAndWait ensures all static fields are set before the first test runs.
        onEdt(() -> {
            frame = LogWriterFrame.getInstance();
            focusAtOpen = LogWriterFrame.getFocusPanel();
            frame.setVisible(true);
        });
    }

    private static PanelWriter panelWriterUnder(String level, String name) {
        PanelWriter writer = new PanelWriter();
        writer.setName(name);
        return TestThreads.register(writer, level);
    }

    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    private static JTabbedPane levelTabs() {
        return (JTabbedPane) frame.getContentPane().getComponent(0);
    }

    private static JTabbedPane writerTabs(String level) {
        // indexOfTab gives -1 for an unknown title, and getComponentAt then throws, failing the
        // test.
        return (JTabbedPane) levelTabs().getComponentAt(levelTabs().indexOfTab(level));
    }

    /**
     * Selects a tab as a click on it does.
     */
    private static void select(JTabbedPane tabs, int index) throws Exception {
        // setSelectedIndex fires the same change listeners a click does; it has no effect if the
        // index is already selected.
        onEdt(() -> tabs.setSelectedIndex(index));
    }

    private static void focusBeta() throws Exception {
        // Selecting alpha first ensures that selecting beta is a real change, which fires the
        // focus listener even if beta was already shown.
        select(levelTabs(), levelTabs().indexOfTab("viewer-alpha"));
        select(levelTabs(), levelTabs().indexOfTab("viewer-beta"));
        assertSame(beta.getPanel(), LogWriterFrame.getFocusPanel());
    }

    /**
     * Follows a menu path by text. At each step the last matching item wins, and a JMenu's popup
     * items become the next list. A plain item leaves an empty list, so a longer path fails
     * assertNotNull. For example ("Writers", "viewer-beta", "beta only") reaches beta's checkbox.
     */
    private static JMenuItem menuItem(String... path) {
        Component[] items = frame.getJMenuBar().getComponents();
        JMenuItem found = null;
        for (String text : path) {
            found = null;
            for (Component item : items) {
                if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                    found = (JMenuItem) item;
                }
            }
            assertNotNull(text, found);
            items = found instanceof JMenu ? ((JMenu) found).getMenuComponents() : new Component[0];
        }
        return found;
    }

    private static <T> T awaitDialogWith(Class<T> type) throws Exception {
        // Each probe scans the windows on the event thread; the one-element array carries the
        // match out of the lambda. A null result keeps await polling.
        return TestThreads.await(() -> {
            Object[] found = new Object[1];
            onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    // A save or confirm dialog holds its chooser or question alone.
                    if (window instanceof JDialog && window.isShowing()) {
                        Component content = ((JDialog) window).getContentPane().getComponent(0);
                        found[0] = type.isInstance(content) ? content : found[0];
                    }
                }
            });
            return type.cast(found[0]);
        });
    }

    /**
     * Clicks File > Save Log As and approves the save dialog with the given file. The click runs
     * later on the event thread, since the dialog blocks it.
     */
    private static void saveAs(File file) throws Exception {
        SwingUtilities.invokeLater(() -> menuItem("File", "Save Log As").doClick());
        JFileChooser chooser = awaitDialogWith(JFileChooser.class);
        // Approving the chooser closes the dialog; the save itself then runs on the event thread,
        // after the blocked click resumes.
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    private static void answerOverwrite(int option) throws Exception {
        JOptionPane question = awaitDialogWith(JOptionPane.class);
        // Setting the value answers the question and closes its dialog. The empty task that
        // follows waits until the rest of the save has run.
        onEdt(() -> question.setValue(option));
        onEdt(() -> { });
    }

    private static String read(File file) throws Exception {
        // Uses the platform charset, which is enough for the ASCII text written here.
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void viewerShowsATabPerLevelWithATabPerPanelWriter() {
        assertEquals("Melrivel Log Viewer", frame.getTitle());
        JTabbedPane alpha = writerTabs("viewer-alpha");
        // Writer tabs follow registration order and are titled with the writer's name. Each tab's
        // component must be the writer's own panel object.
        assertEquals(2, alpha.getTabCount());
        assertEquals("alpha first", alpha.getTitleAt(0));
        assertSame(alphaFirst.getPanel(), alpha.getComponentAt(0));
        assertEquals("alpha second", alpha.getTitleAt(1));
        assertSame(alphaSecond.getPanel(), alpha.getComponentAt(1));
        JTabbedPane betaTabs = writerTabs("viewer-beta");
        assertEquals(1, betaTabs.getTabCount());
        assertEquals("beta only", betaTabs.getTitleAt(0));
        assertSame(beta.getPanel(), betaTabs.getComponentAt(0));
    }

    @Test
    public void shownOrClickedTabBecomesTheFocus() throws Exception {
        // At opening, the focus must be the first writer tab of the first level tab.
        assertSame(((JTabbedPane) levelTabs().getComponentAt(0)).getComponentAt(0), focusAtOpen);
        focusBeta();
        // Selecting index 0 first makes the selection of index 1 a change, so the listener fires.
        select(writerTabs("viewer-alpha"), 0);
        select(writerTabs("viewer-alpha"), 1);
        assertSame(alphaSecond.getPanel(), LogWriterFrame.getFocusPanel());
        focusBeta();
        // A level tab focuses the writer tab shown inside it; an empty level keeps the focus.
        select(levelTabs(), levelTabs().indexOfTab("viewer-alpha"));
        assertSame(alphaSecond.getPanel(), LogWriterFrame.getFocusPanel());
        select(levelTabs(), levelTabs().indexOfTab("viewer-empty"));
        assertSame(alphaSecond.getPanel(), LogWriterFrame.getFocusPanel());
    }

    @Test
    public void saveLogAsWritesTheFocusedPanelToTheChosenFile() throws Exception {
        focusBeta();
        onEdt(() -> beta.getPanel().getText().setText("saved text"));
        File file = new File(tmp.getRoot(), "saved.log");
        saveAs(file);
        // The empty task runs after the events queued before it, so the file is complete before it
        // is read.
        onEdt(() -> { });
        assertEquals("saved text", read(file));
    }

    @Test
    public void saveLogAsOverwritesAnExistingFileOnlyOnYes() throws Exception {
        File file = tmp.newFile("existing.log");
        Files.write(file.toPath(), "old text".getBytes());
        focusBeta();
        onEdt(() -> beta.getPanel().getText().setText("new text"));

        saveAs(file);
        // The first save answers No, so the old text must remain. The second save reopens the
        // chooser and answers Yes.
        answerOverwrite(JOptionPane.NO_OPTION);
        assertEquals("old text", read(file));

        saveAs(file);
        answerOverwrite(JOptionPane.YES_OPTION);
        assertEquals("new text", read(file));
    }

    @Test
    public void clearLogEmptiesOnlyTheFocusedPanel() throws Exception {
        onEdt(() -> alphaFirst.getPanel().getText().setText("kept"));
        focusBeta();
        onEdt(() -> beta.getPanel().getText().setText("to be cleared"));
        // doClick runs on the event thread here because Clear Log opens no dialog.
        onEdt(() -> menuItem("File", "Clear Log").doClick());
        assertEquals("", beta.getPanel().getText().getText());
        assertEquals("kept", alphaFirst.getPanel().getText().getText());
    }

    @Test
    public void hideViewerAndClosingTheWindowOnlyHideIt() throws Exception {
        onEdt(() -> frame.setVisible(true));
        onEdt(() -> menuItem("File", "Hide Viewer").doClick());
        assertFalse(frame.isVisible());

        onEdt(() -> frame.setVisible(true));
        // This sends the same event as the window's close button. The frame must stay alive but
        // hidden, and it is shown again for the tests after it.
        onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertFalse(frame.isVisible());
        onEdt(() -> frame.setVisible(true));
    }

    @Test
    public void writersMenuCheckboxShowsAndSwitchesItsWriter() throws Exception {
        // The Writers menu holds a submenu per level, with one checkbox per writer named after it.
        // The box mirrors isEnabled, and each click flips both. The second click restores beta for
        // the other tests.
        JCheckBoxMenuItem box = (JCheckBoxMenuItem) menuItem("Writers", "viewer-beta", "beta only");
        assertTrue(beta.isEnabled());
        assertTrue(box.isSelected());
        onEdt(box::doClick);
        assertFalse(beta.isEnabled());
        assertFalse(box.isSelected());
        onEdt(box::doClick);
        assertTrue(beta.isEnabled());
        assertTrue(box.isSelected());
    }
}
