import javax.swing.JTextArea;

class T2 implements Runnable {

	//Variabel (av typen bool) som innehåller ifall kodsekvensen körs eller inte.
	private volatile boolean alive = true;
	//Talar om ifall utskriften är aktiv eller pausad.
	private volatile boolean active = true;
	private Thread t = new Thread(this);
	private JTextArea textarea;
	
	//Konstruktor
	T2(JTextArea textarea) {
		this.textarea = textarea;
	}
	
	/**
	 * A repeated call is ignored while the thread is still running.
	 */
	protected void start() {
		//Om Tråden inte kör så kommer den att starta.
		if(t.isAlive())
			return;
		t.start();
	}
	//Stoppar tråden helt.
	protected void stop() {
		//sätter alive till falsk... (Alltså något annat än true...)
		alive = false;
		// Clearing active as well ends the inner loop, so run() can see that alive is false.
		active = false;
	}
	//Växlar mellan aktiv och pausad.
	protected void pause() {
		if(active) {
			active = false;
		} else {
			active = true;
		}
	}
	
	@Override
	public void run() {
		while (alive) {
			while (active) {
				//Skriver ut så länge tråden är aktiv.
				textarea.append("Tråd 2\n");
				System.out.println("Tråd 2");
				try {
					t.sleep(1000);
				} catch (InterruptedException interruptedException) {
					System.out.println("InterruptedException: active");
				}
			}
			//Väntar en kort stund medan tråden är pausad.
			try {
				// While paused, the thread checks active every 25 ms until pause() turns it back
				// on.
				t.sleep(25);
			} catch (InterruptedException interruptedException) {
				System.out.println("InterruptedException: alive");
			}
		}
	}
	
}
