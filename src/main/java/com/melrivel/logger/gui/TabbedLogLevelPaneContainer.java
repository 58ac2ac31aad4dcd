/*
 * Builds the outer tab strip with one tab per logger level, each containing a TabbedLogLevelPane
 * of that level's PanelWriters. Levels with no PanelWriter still get an empty tab.
 */
package com.melrivel.logger.gui;

import com.melrivel.logger.Logger;
import com.melrivel.logger.listeners.TabbedLogLevelPaneContainerChangeListener;
import com.melrivel.logger.writers.LogWriter;
import com.melrivel.logger.writers.PanelWriter;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JTabbedPane;

public class TabbedLogLevelPaneContainer extends JTabbedPane {

    TabbedLogLevelPaneContainer(HashMap<String, ArrayList<LogWriter>> logLevels, Logger logger) {

        System.out.println("TabbedLogLevelPaneContainer: Setting the index");
        // Registered before the tabs, so the first tab's selection focuses the panel shown at first.
        this.addChangeListener(new TabbedLogLevelPaneContainerChangeListener());
        int index = 0;
        // Follows HashMap iteration order, not the order levels were added.
        for (String logLevel : logLevels.keySet()) {

            ArrayList<PanelWriter> panelWriters = logger.getPanelWritersFromLogLevel(logLevels.get(logLevel));
           TabbedLogLevelPane tabbedLogLevelPane = new TabbedLogLevelPane(panelWriters);
            this.add(tabbedLogLevelPane);
	    // index counts the tabs added so far, so each title lands on the tab just added.
	    this.setTitleAt(index, logLevel);
	    index++;
        }
	this.setVisible(true);
    }
}
