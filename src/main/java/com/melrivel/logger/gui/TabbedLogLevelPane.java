/*
 * Shows one tab per PanelWriter for a single level, each tab holding that writer's panel titled
 * with the writer's name.
 */
package com.melrivel.logger.gui;

import com.melrivel.logger.listeners.TabbedLogLevelPaneChangeListener;
import com.melrivel.logger.writers.PanelWriter;

import java.util.ArrayList;

import javax.swing.JTabbedPane;

public class TabbedLogLevelPane extends JTabbedPane {

    TabbedLogLevelPane(ArrayList<PanelWriter> panelWriters) {
        for (PanelWriter panelWriter : panelWriters) {
	    LogWriterPanel logWriterPanel = panelWriter.getPanel();
            this.add(logWriterPanel);
	    // Tabs are appended in list order, so indexOf matches the new tab: the second writer lands
	    // at index 1.
	    this.setTitleAt(panelWriters.indexOf(panelWriter), panelWriter.getName());


	    this.setVisible(true);
	    this.addChangeListener(new TabbedLogLevelPaneChangeListener());
        }
    }
}
