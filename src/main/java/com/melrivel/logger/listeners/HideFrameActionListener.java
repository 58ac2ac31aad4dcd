/*
 * Hides the log window on any action by fetching the LogWriterFrame instance each time and calling
 * setVisible(false) on it.
 */
package com.melrivel.logger.listeners;

import com.melrivel.logger.gui.LogWriterFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class HideFrameActionListener implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        LogWriterFrame frame = LogWriterFrame.getInstance();
        frame.setVisible(false);
    }
}
