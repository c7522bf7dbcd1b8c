import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog body for choosing text and background colour; one chooser edits whichever colour the
 * selected radio button names, and the preview shows both.
 */
class BytaFargPanel extends JPanel implements ChangeListener, ActionListener 
{
	private Color textfärg, bgfärg;
	// textknapp och bgknapp väljer vilken färg som ska redigeras i color-chooser panelen
	private JRadioButton textknapp = new JRadioButton("textfärg", true), bgknapp = new JRadioButton("bakgrundsfärg", false);
	private ButtonGroup knappar = new ButtonGroup();
	// sidopanelen där knapparna ska sitta
	private JPanel sidopanel = new JPanel();
	// textarean som visar hur text- och bgfärg kommer att se ut
	private JTextArea textarea = new JTextArea("Om du gillar \ndet här programmet\nkan du gå in på \nwww.1.se för fler å mer!", 3,3);
	// Färgpaletten
	private JColorChooser colorChooser = new JColorChooser();
	
	protected BytaFargPanel(Color current_text, Color current_bg)
	{
		super(new BorderLayout());
		
		knappar.add(textknapp); knappar.add(bgknapp);
		sidopanel.add(textknapp); sidopanel.add(bgknapp);
		add(sidopanel, BorderLayout.NORTH);
		add(textarea, BorderLayout.CENTER);
		this.add(colorChooser, BorderLayout.SOUTH);

		textknapp.addActionListener(this); bgknapp.addActionListener(this);
		// The listener is registered before setColor below, so that call can fire stateChanged and
		// apply the starting text colour to the preview as well.
		colorChooser.getSelectionModel().addChangeListener(this);
		
		textfärg = current_text;
		bgfärg = current_bg;
		
		textarea.setBackground(current_bg);
		colorChooser.setColor(current_text);
	}
	// Denna metod uppdaterar den valda färgen i textarean när färgen ändras i colorChooser
	public void stateChanged(ChangeEvent evt) 
	{
		// The ButtonGroup keeps exactly one button selected, so each chooser change updates only
		// one colour.
		if (textknapp.isSelected()) 
		{
			textfärg = colorChooser.getColor();
			textarea.setForeground(textfärg);
		}
		if (bgknapp.isSelected()) 
		{
			bgfärg = colorChooser.getColor();
			textarea.setBackground(bgfärg);
		}
	}
	// Denna metod hanterar klick på bakgrundsfärg- eller textfärg-knappen
	public void actionPerformed(ActionEvent evt) 
	{
		Object source = evt.getSource();
		// The button is already selected when this fires, so the change event from setColor writes
		// the same colour back into the matching field.
		if (source == textknapp) colorChooser.setColor(textfärg);
		if (source == bgknapp) colorChooser.setColor(bgfärg);
	}
	// metod för att nå textfärgen i GUI
	protected Color getTextfärg()
	{
		return textfärg;
	}
	// metod för att nå bakgrundsfärgen i GUI
	protected Color getBakgrundsfärg()
	{
		return bgfärg;
	}
}
