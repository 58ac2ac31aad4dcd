package com.melrivel.logger.listeners;

import com.melrivel.logger.gui.LogWriterFrame;
import com.melrivel.logger.gui.LogWriterPanel;

import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedLogLevelPaneChangeListener implements ChangeListener
{

    public void stateChanged(ChangeEvent e)
    {
        JTabbedPane source = (JTabbedPane) e.getSource();

        //get the selected index of the tab that shows the log output
        int index = source.getSelectedIndex();
        // Every tab of this pane must hold a LogWriterPanel directly, or the cast throws. With no
        // tab selected the index is -1 and getComponentAt throws as well.
        LogWriterPanel panelInFocus = (LogWriterPanel) source.getComponentAt(index);

        //set the static variable in the main writer frame to point to this selected panel
        JTextArea textInFocus = panelInFocus.getText();
        LogWriterFrame.setFocusText(textInFocus);
        LogWriterFrame.setFocusPanel(panelInFocus);
    }
}
