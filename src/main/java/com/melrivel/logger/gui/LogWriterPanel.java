/*
 * Shows one writer's log text in a scrollable, word-wrapping text area and can clear it or save it
 * to a chosen file. Constructing a panel makes it the frame's focus panel, which the frame's save
 * and clear actions then use.
 */
package com.melrivel.logger.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LogWriterPanel extends JPanel {

    private JTextArea text;
    private JScrollPane pane = new JScrollPane();
    private static Boolean isFirst = true;

    public JTextArea getText() {
	return text;
    }

    public LogWriterPanel() 
    {
        super(new BorderLayout());


	text = new JTextArea();
	text.setEditable(true);
	text.setToolTipText("Log Output");
	text.insert("", 0);
	text.setLineWrap(true);
	text.setWrapStyleWord(true);
	
	pane.setViewportView(text);
	pane.setToolTipText("LogWriter Panel");
	// Each new panel replaces the previous focus, so after construction the last panel built is
	// the target of save and clear.
	LogWriterFrame.setFocusPanel(this);
	LogWriterFrame.setFocusText(text);
	this.requestFocus();
	
	 this.add(pane, BorderLayout.CENTER);
    }

    /**
     * Both inserts go at offset 0, so newer lines appear on top: writing "a" then "b" yields "b",
     * newline, "a", newline.
     */
    public void writeToTextArea(String text) {
	this.text.insert(System.getProperty("line.separator"),0);
	this.text.insert(text,0);
    }

    public void clearText() {
	text.setText("");
    }
    
    public void saveText() {
	//Save the text to a file, asking before overwriting an existing one
	JFileChooser fc = new JFileChooser();
	// Only an approved dialog proceeds; cancelling or a dialog error writes nothing.
	int returnVal = fc.showSaveDialog(this);
	if (returnVal == JFileChooser.APPROVE_OPTION)
	{
	    File file = fc.getSelectedFile();
	    if (file.exists())//Ask before overwriting the file
	    {
		String optionPaneText = String.format("%s exists. Would you like to overwrite it?", file.getName());
		// Only Yes overwrites; No and Cancel leave the file alone.
		if (JOptionPane.showConfirmDialog(this, optionPaneText) == JOptionPane.YES_OPTION)
		{
		    File toBeWritten = new File(file.getAbsolutePath());

		    // FileWriter truncates the chosen file, and try-with-resources closes it even when
		    // write fails.
		    try (FileWriter fw = new FileWriter(toBeWritten)) {
			fw.write(text.getText());
		    }
		    catch (IOException e) {
			// Write failures are printed to the console and shown to the user.
			System.out.println(e);
			JOptionPane.showMessageDialog(this, e.toString(), "Log not saved", JOptionPane.ERROR_MESSAGE);
		    }
		}
	    }
	    else
	    {
		File toBeWritten = new File(file.getAbsolutePath());

		try (FileWriter fw = new FileWriter(toBeWritten)) {
		    fw.write(text.getText());
		}
		catch (IOException e) {
		    System.out.println(e);
		    JOptionPane.showMessageDialog(this, e.toString(), "Log not saved", JOptionPane.ERROR_MESSAGE);
		}
	    }
	}
    }
}
