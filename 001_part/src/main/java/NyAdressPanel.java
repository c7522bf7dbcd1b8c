import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Form for a new host and port, prefilled with the current values.
 */
class NyAdressPanel extends JPanel
{
	private JLabel adressLabel = new JLabel("Ny adress:");
	private JTextField adress;
	private JLabel socketLabel = new JLabel("Ny socket:");
	private JTextField socket;
	
	protected NyAdressPanel(String current_adress, int current_socket)
	{
		adress = new JTextField(current_adress, 8);
		socket = new JTextField(String.valueOf(current_socket), 4);
		
		add(adressLabel);
		add(adress);
		add(socketLabel);
		add(socket);
	}
	// metod för att hämta den nya ip-adressen
	protected String getAdress()
	{
		return adress.getText();
	}
	// metod för att hämta den nya socketen
	protected int getSocket()
	{
		// Parses at call time and throws NumberFormatException on non-numeric text.
		return Integer.parseInt(socket.getText());
	}
}
