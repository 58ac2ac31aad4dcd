package com.melrivel.logger.listeners;

import com.melrivel.logger.gui.LogWriterFrame;
import com.melrivel.logger.gui.LogWriterPanel;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedLogLevelPaneContainerChangeListener implements ChangeListener
{

    public void stateChanged(ChangeEvent e)
    {
        JTabbedPane source = (JTabbedPane) e.getSource();

        //get the selected index of the tab that shows the log output
        int index = source.getSelectedIndex();
        // Here each tab is itself a JTabbedPane wrapping the level's panels. The single-level
        // listener instead casts its tabs straight to LogWriterPanel.
        JTabbedPane containerInFocus = (JTabbedPane) source.getComponentAt(index);

        //the panel shown in the level's pane; a level with no panel writers leaves the focus as it is
        LogWriterPanel panelInFocus = (LogWriterPanel) containerInFocus.getSelectedComponent();
        if (panelInFocus == null) return;

        //set the static variable in the main writer frame to point to this selected panel
        LogWriterFrame.setFocusPanel(panelInFocus);
        // Both statics are set from the same panel, so the focused panel and text area always
        // refer to one tab.
        LogWriterFrame.setFocusText(panelInFocus.getText());
    }
}
