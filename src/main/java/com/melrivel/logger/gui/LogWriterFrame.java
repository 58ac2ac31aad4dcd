/*
 * Builds and holds the single log viewer window, a 1024x768 frame with a menu bar and one tab per
 * logger level. The tabs are built from the Logger's level map at construction, so levels or
 * writers added afterwards do not appear. Static focus fields record the panel and text area that
 * the File menu's save and clear actions act on. Every LogWriterPanel sets them when it is
 * created.
 */
package com.melrivel.logger.gui;

import com.melrivel.logger.Logger;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;

public class LogWriterFrame extends JFrame {

    private JMenuBar menuBar;
    private static LogWriterFrame instance;
    private Logger logger;
    private TabbedLogLevelPaneContainer tabbedLogLevelPaneContainer;
    /**
     * Static rather than per-window; the most recently registered panel wins, and stays null until
     * some panel is built.
     */
    private static LogWriterPanel focusPanel;
    private static JTextArea focusText;

    /*Returns an instance of this object, or initializes a new one if it doesn't exist! */
    public static synchronized LogWriterFrame getInstance() {
        System.out.println("WriterFrame: Checking if there already is an instance.");
        if (instance == null) {
            System.out.println("WriterFrame: Initializing.");
            instance = new LogWriterFrame();
            System.out.println("WriterFrame: Initialized.");
        }
        System.out.println("WriterFrame: Giving you an instance.");
        return instance;
    }

    public static LogWriterPanel getFocusPanel() {
        return focusPanel;
    }

    /**
     * Passing null is accepted here, but setFocusText dereferences its argument and throws
     * NullPointerException on null.
     */
    public static void setFocusPanel(LogWriterPanel focusPanel) {
        LogWriterFrame.focusPanel = focusPanel;
        System.out.println("LogWriterFrame: focused on pane[ "+focusPanel+"]");
    }

    public static JTextArea getFocusText() {
        return focusText;
    }

    public static void setFocusText(JTextArea focusText) {
        LogWriterFrame.focusText = focusText;
        System.out.println("LogWriterFrame: focused on text[ "+focusText.getText()+"]");
    }

    private LogWriterFrame() {
        System.out.println("WriterFrame: Calling initComponents");
        System.out.println("WriterFrame: Getting a logger");
        // The logger must exist before initComponents, which reads its level map to build the
        // tabs.
        logger = Logger.getInstance();
        initComponents();
    }

    public void initComponents() {
        this.setTitle("Melrivel Log Viewer");

        System.out.println("WriterFrame: Setting the size");
        this.setSize(1024, 768);


        System.out.println("WriterFrame: setDefaultCloseOperation");
        //This will ALWAYS do a hide action, NEVER SYSTEM.EXIT
        this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

        System.out.println("WriterFrame: new LogWriterFrameMenuBar");
        menuBar = new LogWriterFrameMenuBar();

        System.out.println("WriterFrame: new TabbedLogLevelPaneContainer");

        System.out.println("WriterFrame: PrintingLogLevels");
        System.out.println(logger.getLogLevels());
        // Constructing the container creates the LogWriterPanels, each of which overwrites the
        // static focus fields.
        tabbedLogLevelPaneContainer = new TabbedLogLevelPaneContainer(logger.getLogLevels(), logger);

        System.out.println("WriterFrame: add(tabbedLogLevelPaneContainer)");
        add(tabbedLogLevelPaneContainer);

        System.out.println("WriterFrame: setJMenuBar(menuBar)");
        this.setJMenuBar(menuBar);
    }

    public void saveLogAs() {
        // Operates on whichever panel last took focus; with no panel ever created this throws
        // NullPointerException.
        LogWriterPanel panel = getFocusPanel();
        panel.saveText();
    }

    public void clearLog() {
        LogWriterPanel panel = getFocusPanel();
        panel.clearText();
    }
}
