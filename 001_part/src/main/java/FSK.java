import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Client connection to one host and port. Its thread only keeps the streams open until kill() and
 * then closes them; incoming lines are fetched by polling taEmotString.
 */
public class FSK implements Runnable 
{
	private Thread t = new Thread(this);
	private volatile boolean alive = true;
	private Socket s;
	private String ip;
	private PrintWriter ut;
	private BufferedReader in;
	private String utString, inString;
	private boolean skickadax = false, taemotdax =false;
	
	/**
	 * On any connection failure only a message is printed, ut and in stay null, and the thread is
	 * started anyway.
	 */
	public FSK(String ip, int socket)
	{
		try 
		{
			this.ip = ip;
			/*
			 * Ett nytt Socket-objekt skapas (logisk dörr i datorns fysiska dörr) vid adressen ip och porten socket.
			 * För att detta ska fungera måste servern vara uppstartad och lyssna efter inkommande anslutningar på samma port vid 
			 * adressen ip.
			 * 
			 * */
			s = new Socket(this.ip, socket);
			/*
			 * Denna kodrad databehandlar Socket:ens OutputStream (s.getOutputStream()), formaterar utdatan samt skickar den med metoden println.
			 * true gör att buffringen töms efter varje .println-anrop.
			 * Samma gäller för BufferedReader in, dock används denna istället när programmet tar emot data.
			 * */
			ut = new PrintWriter(s.getOutputStream(),true);
			in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			System.out.println("Session started: " + this.ip + ", " + s.getPort());
		} 
		catch (UnknownHostException e) 
		{
			System.out.println("UnknownHostException");
		} 
		catch (IOException e) 
		{
			System.out.println("IOException when trying to initialze streams,"+"\n"+"possible cause is wrong adress and/or wrong socket");
		}
		t.start();
	}
	/*
	 * Denna metod skickar String:en s till den server
	 * strömmen Socket s:s PrintWrite ut är kopplad till.
	 * */
	public void skickaString(String s)
	{
		try
		{
			ut.println(s);
		}
		catch(NullPointerException e)
		{
			System.err.println("Fel vid anslutning till server, kontrollera att adress och socket är korrekta");
		}
	}
	/*
	 * Metoden tar emot strängen som skickats från servern till Socket s. Om det finns något att läsa läses en rad in
	 * av BufferedReader in och returneras, annars returneras null.
	 * null kontrolleras i GUI.
	 * */
	public String taEmotString()
	{
		// ready() means the call does not wait when nothing has arrived. readLine strips the line
		// end, hence the added newline.
		try
		{
			/*
			 * Om in.ready så finns tecken att läsa, då läses en rad in och returneras.
			 * */
			if(in!= null && in.ready())
				return in.readLine()+"\n";
			else
				return null;
		}
		catch(IOException e)
		{ 
			System.out.println("IOException when reading incoming line.");
			return null;
		}
	}
	/*
	 * Metoden avlutar uppkopplingen mot servern genom att ändra värdet på alive från 
	 * true till false, detta gör att while-loopen i run() avslutas.
	 * */
	public void kill()
	{
		// Only sets the flag; run notices it on its next check, within about 250 ms, and closes
		// the streams there.
		alive = false;
		if (s != null)
			System.out.println("Session terminated: " + ip + ", " + s.getPort());
	}
	/*
	 * returnerar värdet på alive.
	 * */
	protected boolean isAlive()
	{
		return alive;
	}
	/*
	 * Denna metod väntar så länge alive är true och stänger sedan strömmarna.
	 * */
	public void run()
	{	
		while(alive)
		{
			try 
			{
				t.sleep(250);
			} 
			catch (InterruptedException e) 
			{
				System.out.println("InterruptedException");
				stängStrömmar();
			}
		}
		stängStrömmar();
	}
	/*
	 * Stänger in- och ut-strömmarna
	 * */
	private void stängStrömmar()
	{
		try 
		{
			if (ut != null) ut.close();
			if (in != null) in.close();
		} 
		catch (IOException e) 
		{
			System.out.println("IOException: fel vid in/ut .close()");
		}
	}
}
