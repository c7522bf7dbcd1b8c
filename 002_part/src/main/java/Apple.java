import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Sets up the text area and Start button and hands the text area to Huvudklass, which prints the
 * thread output. The button is disabled after the first click because starta() starts the same
 * Thread object, and calling start() on a Thread that has already started throws
 * IllegalThreadStateException.
 */
public class Apple extends JApplet implements ActionListener {
	// Reference till Huvudklass h
	private Huvudklass h;
	//Knappen som ska kunna klickas på
	private JButton startknapp = new JButton("Start");
	//Textarean som texten kommer att skrivas in i
	private JTextArea textarea = new JTextArea();
	//Panelen som knappen och textarean kommer att placeras i
	private JPanel p = new JPanel(new BorderLayout());
	
	
	//Metod som med nyckelordet @Override programmatiskt talat "slår upp" den init()-metod som finns i klassen JApplet
	//och som talar om vad som ska göras när appleten ska startas upp.
	@Override
	public void init() {
		//Sätter storleken till 100x500
		setSize(100, 500);
		//Gör textarean icke-skrivbar från användaren
		textarea.setEditable(false);
		//Placerar textarean i mittenrutan på panelen
		p.add(textarea, BorderLayout.CENTER);
		//Placerar knappen i den södra rutan på panelen
		p.add(startknapp, BorderLayout.SOUTH);
		//Slänger in panelen till själva huvudfönstret
		add(p);
		//Säger att denna klass "lyssnar" på eventuella knapptryckningar och "implementerar" metoder som anropas
		//vid sådana händelser.
		startknapp.addActionListener(this);
		//Skapar en referens till klassen Huvudklass och sätter texarean som används som
		//mellanhand till att skriva ut alla rader texten som dyker upp när vi startar saker och ting.
		h = new Huvudklass(textarea);
	}

	//Metod som talar om vad som ska ske när knapptryckningar sker...
	@Override
	public void actionPerformed(ActionEvent event) {
		//If-sats som tittar ifall vi trycker på startknappen.
		if(event.getSource() == startknapp) {
			//Kallar på metoden starta() i klassen Huvudklass som i sin tur starta vår processtrådsuppsättning...
			h.starta();
			//Avaktiverar startknappen så vi inte kan klicka oss till oändligheten...
			startknapp.setEnabled(false);
		}
	}
}
