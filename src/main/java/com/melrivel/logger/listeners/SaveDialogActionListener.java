/*
 * On any action, fetches the LogWriterFrame instance each time and calls its saveLogAs method to
 * save the log.
 */
package com.melrivel.logger.listeners;

import com.melrivel.logger.gui.LogWriterFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SaveDialogActionListener implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        LogWriterFrame frame = LogWriterFrame.getInstance();
        frame.saveLogAs();
    }
}
