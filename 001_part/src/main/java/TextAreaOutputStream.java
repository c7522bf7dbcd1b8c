import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JTextArea;

/**
 * OutputStream that appends every written character to a JTextArea.
 */

public class TextAreaOutputStream extends OutputStream 
{

	private JTextArea textControl;

	public TextAreaOutputStream( JTextArea control )
	{
		textControl = control;
	}

	public void write(int b) throws IOException 
	{
		// append the data as characters to the JTextArea control
		
		char ch = (char)(b & 0xFF);
		// Each byte becomes one char on its own, with the same code 0–255.
		textControl.append( String.valueOf(ch) );
	}
}
