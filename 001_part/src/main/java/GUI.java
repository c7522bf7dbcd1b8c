import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Chat window. Its own thread polls the connection every 500 ms and appends received lines to the
 * text area.
 */
public class GUI extends JFrame implements Runnable, ActionListener, KeyListener
{
	private Thread t = new Thread(this);
	private boolean alive = true;
	private PrintStream systemOutErrKanal;
	private String inetAdress;
	private int socket;
	private FSK fsk;
	private JPopupMenu popup = new JPopupMenu();
	private JMenuItem nyAdress = new JMenuItem("Ny adress och socket"), ändraFärger = new JMenuItem("Ändra färger"), visaSkapare= new JMenuItem("Skapare");
	private JTextArea textarea = new JTextArea("\n" + "Högerklicka med musen i textarean för att få upp menyn" + "\n\n",1,38);
	private JScrollPane textareaScrollPane = new JScrollPane(textarea);
	private JScrollBar verticalScrollBar = textareaScrollPane.getVerticalScrollBar();
	private JTextField textfält = new JTextField(38);
	private JButton sägknapp  = new JButton("Säg");
	private JPanel panelSyd = new JPanel(), panel = new JPanel(new BorderLayout());
	
	/*
	 * konstruktorn skapar objektet GUI
	 * */
	public GUI(String inetAdress, int socket)
	{	
		initiering(inetAdress, socket);
	}
	/*
	 * Denna metod utför initieringen av GUI:t.
	 * */
	public void initiering(String inetAdress, int socket)
	{
		/*
		 * systemOutErrKanal tar emot systemetes output och redirektar den till textarean så att
		 * det syns vad som händer i programmet
		 * */
		systemOutErrKanal = new PrintStream(new TextAreaOutputStream(textarea), false, StandardCharsets.ISO_8859_1);
		// Output is redirected before the connection is made, so FSK's status and error messages
		// appear in the window.
		System.setOut(systemOutErrKanal);System.setErr(systemOutErrKanal);
		/*
		 * nyFSK deklarerar och uppkopplar mot den adressen och porten som användaren angav
		 * när programmet startades.
		 * */
		nyFSK(inetAdress, socket);
		try 
		{
			File färgFil = new File("colors.usr");
			FileReader fr = new FileReader(färgFil);
			BufferedReader br = new BufferedReader(fr);
			String line;
			// colors.usr holds one line "text&background" of getRGB values. For example, red text
			// on white is stored as -65536&-1.
			if(br.ready() && fr.ready())
			{
				line = br.readLine();
				String[] färger = line.split("&",2);
				// new Color(int) ignores the alpha byte, so the loaded colours are opaque.
				// setFärger also rewrites the file.
				setFärger(new Color(Integer.parseInt(färger[0])), new Color(Integer.parseInt(färger[1])));
			}
			br.close(); fr.close();
		} 
		catch (IOException e) 
		{
			// A missing file on first start is a FileNotFoundException, which lands here.
			System.out.println("IOException: File not found: colors.usr"+"\n"+"If this is the first time you run this program, ignore this message.");
		}
		popup.add(nyAdress);
		popup.add(ändraFärger);
		popup.add(new JPopupMenu.Separator());
		popup.add(visaSkapare);
		nyAdress.addActionListener(this);ändraFärger.addActionListener(this);visaSkapare.addActionListener(this);
		textarea.setEditable(false);
		textarea.setComponentPopupMenu(popup);
		panelSyd.add(textfält);
		panelSyd.add(sägknapp);
		panel.add(textareaScrollPane, BorderLayout.CENTER);
		panel.add(panelSyd, BorderLayout.SOUTH);
		add(panel);
		textfält.addKeyListener(this);
		sägknapp.addActionListener(this);
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		setVisible(true);
		// setSize after pack, so the fixed 500x400 size overrides the packed size.
		pack();
		setSize(500, 400);
		// Polling starts last, after FSK has been assigned.
		t.start();
	}
	/*
	 * Hanterar klick i popupmeny m.m.
	 * */
	public void actionPerformed(ActionEvent e) 
	{
		if(e.getSource() == nyAdress)
		{
			NyAdressPanel panel = new NyAdressPanel(inetAdress, socket);
			int val = JOptionPane.showConfirmDialog(this, panel, "Ange ny adress och ny socket",JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			// A non-numeric port makes getSocket throw before nyFSK runs, so the current
			// connection stays in use.
			if (val == JOptionPane.OK_OPTION) 
				nyFSK(panel.getAdress(), panel.getSocket());
		}
		if(e.getSource() == ändraFärger)
		{
			BytaFargPanel panel = new BytaFargPanel(textarea.getForeground(), textarea.getBackground());
			int val = JOptionPane.showConfirmDialog(this, panel, "Välj färg för text och bakgrund",JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			// Cancel leaves the colours and the saved file unchanged.
			if (val == JOptionPane.OK_OPTION) 
				setFärger(panel.getTextfärg(), panel.getBakgrundsfärg());
		}
		if (e.getSource() == sägknapp)
			säg();
		if (e.getSource() == visaSkapare)
			JOptionPane.showMessageDialog(this,"Anna Lind" + "\n" + "Data- SystemVetenskapliga institutionen - Kista" + "\n" + "anna.lind@mail.example", "Skapare utav Annas SuperKlient", JOptionPane.PLAIN_MESSAGE);
	}				
	/*
	 * Denna metod hanterar event som sker i textfältet, vid enter skickas texten.
	 * */
	public void keyPressed(KeyEvent e) 
	{
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
			säg();
	}
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}
	/**
	 * Metoden nyFSK(String, int) kopplar klienten upp mot den nya socketen/adressen.
	 * */
	private void nyFSK(String inetAdress, int socket)
	{
		/*
		 * Skapar ett nytt FSK-objekt som startar (implements Runnable) och avslutar sedan den gamla uppkopplingen
		 */
		FSK gammalFSK = fsk;
		fsk = new FSK(inetAdress, socket);
		if (gammalFSK != null) gammalFSK.kill();
		// Stored so the next address dialog is prefilled with them.
		this.inetAdress = inetAdress; this.socket = socket;
		/*
		 * Ändrar rubriken
		 * */
		setTitle("Annas SuperKlient v0.5 - " + inetAdress);
	}
	/**
	 * Metoden säg() verkställer satser som matats in från textfältet.
	 * */
	private void säg()
	{
		/*
		 * Skickar TextField-strängen till servern samt "nollställer" textfältet
		 * */
		fsk.skickaString(textfält.getText());
		textfält.setText("");
	}
	//Används för att sätta färgerna på GUI:t, denna anropas av initiering GUI() samt metoden actionPerformed(ActionEvent)
	private void setFärger(Color färg1_text, Color färg2_bg)
	{
		// gör de gemensamma färgerna i GUI:t till det givna parametrarna
		textarea.setForeground(färg1_text); textarea.setBackground(färg2_bg);
		textfält.setForeground(färg1_text); textfält.setBackground(färg2_bg);
		try 
		{
			// sätter FileWriter till "colors.usr", om denna fil ej existerar skapas den
			File färgFil = new File("colors.usr");
			// FileWriter creates or empties the file here, before the canWrite check.
			FileWriter fw = new FileWriter(färgFil);
			// Om det går att skriva till filen sparas färgerna där
			if (färgFil.canWrite()) 
				fw.write(String.valueOf(färg1_text.getRGB()) + "&" + String.valueOf(färg2_bg.getRGB()));
			fw.flush();
			fw.close();
		} 
		catch (IOException e) 
		{
			System.out.println("IOException when trying to save colors to harddrive");
		}
	}
	/*
	 * Run()-metoden kollar om servern har skickat något att visa i textarean.
	 * */
	public void run() 
	{
		try
		{
			while(alive)
			{
				
				// Null means nothing is ready, so at most one line is shown per 500 ms cycle.
				String tmp = fsk.taEmotString();
				if(tmp != null) textarea.append(tmp);
				// Scrolls to the bottom on every cycle, even when nothing arrived.
				verticalScrollBar.setValue(verticalScrollBar.getMaximum());
				t.sleep(500);
			}
		}
		catch(InterruptedException e)
		{
			System.out.println("InterruptedException in GUI.class in method run()");
		}
	}
	public static void main(String[] a)
	{
		String inetAdress = "127.0.0.1";
		int socket = 2000;
		switch(a.length)
		{
			case 1: inetAdress = a[0]; break;
			case 2: inetAdress = a[0]; socket = Integer.parseInt(a[1]);
		}
		new GUI(inetAdress, socket);
	}
}
