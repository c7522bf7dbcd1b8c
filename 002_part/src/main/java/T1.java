import javax.swing.JTextArea;

class T1 extends Thread {
	//Variabel (av typen bool) som innehåller ifall kodsekvensen körs eller inte.
	private volatile boolean alive = true; 
	private JTextArea textarea;
	
	//Konstruktor som startar tråden direkt.
	T1(JTextArea textarea) {
		this.textarea = textarea;
		// T1 starts itself when it is constructed, so callers must not call start() on it.
		start();
	}
	//"slår ihjäl" tråden.
	protected void kill() {
		//sätter alive till falsk... (Alltså något annat än true...)
		alive = false;
	}
	//Run körs när tråden startas med start().
	@Override
	public void run() {
		// alive is checked only after each one-second sleep, so one more line may print after
		// kill().
		while(alive) {
			textarea.append("Tråd 1\n");
			System.out.println("Tråd 1");
			try {
				sleep(1000);
			} catch(InterruptedException e) {
				System.out.println("InterruptedException: ett fel uppstod!");
			}
		}
	}	
}
