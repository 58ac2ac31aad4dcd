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
        // Counts tab positions. Each level's pane is appended, so its title goes at the current
        // index.
        int index = 0;
        for (String logLevel : logLevels.keySet()) {

            // Levels with no panel writers still get a tab, and that tab is empty.
            ArrayList<PanelWriter> panelWriters = logger.getPanelWritersFromLogLevel(logLevels.get(logLevel));
           TabbedLogLevelPane tabbedLogLevelPane = new TabbedLogLevelPane(panelWriters);
            this.add(tabbedLogLevelPane);
	    this.setTitleAt(index, logLevel);
	    index++;
        }
        // Registered after all tabs exist, so the first-tab selection during construction does not
        // reach it.
        this.addChangeListener(new TabbedLogLevelPaneContainerChangeListener());
	this.setVisible(true);
    }
}
