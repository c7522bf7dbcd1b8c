import javax.swing.JTextArea;

public class Huvudklass implements Runnable {
	//Variabel (bool) som talar om ifall loopen kör in i det oändliga eller inte.
	private boolean alive = true;
	//Denna klass ärver inte Thread utan nyttjar Runnable, därför skapar vi upp en ny
	//Thread-objekt som sedan kan startas senare. Parametern this talar om att det är metoden run() i
	//denna klass som körs.
	private Thread t = new Thread(this);
	//Variabel (long) som innehåller hur lång väntetiden innan nästa steg i processen startas.
	private long vänta = 5000;
	//Textarean som textfraserna Tråd 1 och Tråd 2 skrivs ut i.
	private JTextArea textarea;
	
	//Konstruktor som tar emot textarean som skapades i klassen Apple.
	public Huvudklass(JTextArea textarea) {
		this.textarea = textarea;
	}
	
	//Metod som Apple.java kallar på som sedan aktiverar själva Thread t och får run() att köra igång.
	public void starta() {
		t.start();
	}
	
	@Override
	public void run() {
		// The body runs only once, because alive is set to false after it.
		while(alive) {
			try {
				// With vänta at 5000 ms, the timeline is: T1 starts at 0 s, T2 at 5 s, T2 pauses
				// at 10 s and resumes at 15 s. T1 stops at 20 s and T2 at 25 s.
				T1 t1 = new T1(textarea);
				t.sleep(vänta);
				T2 t2 = new T2(textarea);
				t2.start();
				t.sleep(vänta);
				t2.pause();
				t.sleep(vänta);
				t2.pause();
				t.sleep(vänta);
				t1.kill();
				t.sleep(vänta);
				t2.stop();
			} catch (InterruptedException e) {
				System.out.println("InterruptedException");
			}
			
			//När kodsekvensen ovan har körts klart avslutas loopen.
			alive = false;
		}
	}
}
