/*
 * Handles any action by fetching the LogWriterFrame instance from getInstance each time and
 * calling its clearLog method.
 */
package com.melrivel.logger.listeners;

import com.melrivel.logger.gui.LogWriterFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClearLogActionListener implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        LogWriterFrame frame = LogWriterFrame.getInstance();
        frame.clearLog();
    }
}
