package com.melrivel.logger.gui;

import com.melrivel.logger.Logger;
import com.melrivel.logger.listeners.ClearLogActionListener;
import com.melrivel.logger.listeners.HideFrameActionListener;
import com.melrivel.logger.listeners.SaveDialogActionListener;
import com.melrivel.logger.listeners.WriterMenuActionListener;
import com.melrivel.logger.writers.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar with File actions and a Writers menu that lists every writer under its level.
 */
public class LogWriterFrameMenuBar extends JMenuBar {

    private JMenu file;
    private JMenuItem save;
    private JMenuItem clear;
    private JMenuItem close;
    private Logger logger;

    public LogWriterFrameMenuBar() {
        initComponents();

        // Runs after initComponents because the menu items are created there.
        addListeners();
    }

    private void addListeners() {
        close.addActionListener(new HideFrameActionListener());
        save.addActionListener(new SaveDialogActionListener());
        clear.addActionListener(new ClearLogActionListener());
    }

    private void initComponents() {
        file = new JMenu();
        save = new JMenuItem();
        clear = new JMenuItem();
        close = new JMenuItem();
        // Must be assigned before buildWritersMenu runs below, since that method reads logger.
        logger = Logger.getInstance();
        this.file.setText("File");
        this.clear.setText("Clear Log");
        this.close.setText("Hide Viewer");
        this.save.setText("Save Log As");
        this.file.add(this.save);
        this.file.add(this.clear);
        this.file.add(this.close);
        this.add(this.file);
        this.add(this.buildWritersMenu());

        //Turn all the widgets in this thing into visible mode
        this.close.setVisible(true);
        this.save.setVisible(true);
        this.clear.setVisible(true);
        this.file.setVisible(true);
        this.setVisible(true);
    }

    /**
     * A snapshot taken at build time. Levels and writers added later are not listed. Submenu order
     * follows HashMap iteration, not the order levels were added.
     */
    public JMenu buildWritersMenu() {
        //Instantiate the new menu that will show our nested menu
        JMenu writersMenu = new JMenu();
        writersMenu.setText("Writers");

        //Grab all the current log levels we might have used
        HashMap<String, ArrayList<LogWriter>> logLevels = logger.getLogLevels();

        //If there are any log levels
        if (logLevels != null) {

            //Iterate through each key (logLevel)
            for (String logLevel : logLevels.keySet()) {

                //Grab the list of logWriters associated with this logLevel
                ArrayList<LogWriter> logWriters = logLevels.get(logLevel);

                //Create a new submenu for this log level
                JMenu logLevelMenu = new JMenu();
                // One submenu per level. A level with no writers gives an empty submenu.
                logLevelMenu.setText(logLevel);

                //Iterate through each log writer
                for (LogWriter logWriter : logWriters) {
                    //Create a new Check box menu item for this logWriter
                    JCheckBoxMenuItem logWriterMenuItem = new JCheckBoxMenuItem();
                    //We want the logWriterMenuItem's name to match the name of the logWriter
                    logWriterMenuItem.setText(logWriter.getName());

                    //Make it checked or not, dependent on the getter method logWriter.isEnabled()
                    logWriterMenuItem.setSelected(logWriter.isEnabled());

                    //Create a new action listener to watch for user interaction
                    WriterMenuActionListener writerActionListener = new WriterMenuActionListener(logWriter);

                    //Associate the listener with our new Check Box
                    logWriterMenuItem.addActionListener(writerActionListener);

                    //Turn the widget into visible mode
                    logWriterMenuItem.setVisible(true);

                    //Add the menu item to the nested menu
                    logLevelMenu.add(logWriterMenuItem);
                }

                //Turn the nested menu into visible mode
                logLevelMenu.setVisible(true);

                //Add the new menu to the parent
                writersMenu.add(logLevelMenu);
            }
        }
        //Gives visibility to everything in this mess that isn't already listed
        writersMenu.setVisible(true);
        return writersMenu;
    }
}
