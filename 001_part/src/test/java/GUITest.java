/*
 * These tests drive the chat client end to end against a loopback ServerSocket that plays the
 * server. Each test opens its sockets through server(), launches the client with starta, and finds
 * Swing components by walking the component tree with alla. It clicks, types and sets colours on
 * the event thread through invokeAndWait, and polls with väntaPå for results that arrive
 * asynchronously. städa restores the standard streams, closes every server and disposes every
 * window, so the next test starts with no frames or dialogs left over.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

/**
 * Chattklienten startad genom GUI.main, som en användare startar den. En ServerSocket på loopback
 * spelar serverns roll; colors.usr hamnar i Mavens target-mapp (surefire:s arbetsmapp).
 */
public class GUITest
{
	/**
	 * These are UIManager keys rather than literal labels, so tryck finds the OK and cancel
	 * buttons whatever text the look and feel and locale give them.
	 */
	private static final String OK = "OptionPane.okButtonText", AVBRYT = "OptionPane.cancelButtonText";
	/**
	 * Captured when the test instance is built so städa can put both streams back after each test.
	 */
	private PrintStream ut = System.out, fel = System.err;
	/**
	 * Every socket from server() is kept here so städa closes it, including those a test never
	 * accepts.
	 */
	private List<ServerSocket> servrar = new ArrayList<>();
	/**
	 * A relative path, so it resolves against the working directory, the same place the client
	 * reads and writes its colour file.
	 */
	private Path färgFil = Path.of("colors.usr");
	private GUI gui;
	private JTextArea textarea;
	private JTextField textfält;

	@After
	public void städa() throws Exception
	{
		System.setOut(ut); System.setErr(fel);
		for (ServerSocket s : servrar) s.close();
		// Disposing makes the frames undisplayable, so starta in a later test cannot pick an old
		// GUI.
		SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}

	@Test
	public void startarOchAnsluter() throws Exception
	{
		ServerSocket server = server();
		starta(server.getLocalPort());
		// Returns once the client has connected, or throws after the 5 second timeout set in
		// server().
		server.accept();
		assertEquals("Annas SuperKlient v0.5 - 127.0.0.1", gui.getTitle());
		assertTrue(textarea.getText().contains("Session started: 127.0.0.1, " + server.getLocalPort()));
	}

	@Test
	public void enterOchSägSkickarRaden() throws Exception
	{
		ServerSocket server = server();
		starta(server.getLocalPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(server.accept().getInputStream()));
		SwingUtilities.invokeAndWait(() -> {
			textfält.setText("med enter");
			// The Enter key event goes straight to the field, so this line is sent by the key
			// handling and not by the Säg button.
			textfält.dispatchEvent(new KeyEvent(textfält, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals("med enter", in.readLine());
		assertEquals("", textfält.getText());
		säg("med knappen");
		assertEquals("med knappen", in.readLine());
		assertEquals("", textfält.getText());
	}

	@Test
	public void mottagnaRaderVisas() throws Exception
	{
		ServerSocket server = server();
		starta(server.getLocalPort());
		// Autoflush is on, so println reaches the client at once.
		new PrintWriter(server.accept().getOutputStream(), true).println("hej servern");
		// The received line is appended asynchronously, so the test polls instead of checking
		// once.
		väntaPå("mottagen rad", () -> textarea.getText().contains("hej servern\n"));
	}

	@Test
	public void nyAdressKopplarOm() throws Exception
	{
		ServerSocket första = server(), andra = server();
		starta(första.getLocalPort());
		Socket gammal = första.accept();
		// With a timeout, the read below fails after 5 seconds instead of hanging if the old
		// connection stays open.
		gammal.setSoTimeout(5000);
		JOptionPane ruta = menyval("Ny adress och socket");
		List<JTextField> fält = alla(ruta, JTextField.class);
		assertEquals("127.0.0.1", fält.get(0).getText());
		assertEquals(String.valueOf(första.getLocalPort()), fält.get(1).getText());
		SwingUtilities.invokeAndWait(() -> { fält.get(0).setText("localhost"); fält.get(1).setText(String.valueOf(andra.getLocalPort())); });
		tryck(ruta, OK);
		andra.accept();
		assertEquals("Annas SuperKlient v0.5 - localhost", gui.getTitle());
		// Den gamla uppkopplingen stängs.
		assertEquals(-1, gammal.getInputStream().read());
	}

	@Test
	public void färgerTillämpasOchSparas() throws Exception
	{
		starta(server().getLocalPort());
		JOptionPane ruta = menyval("Ändra färger");
		JColorChooser väljare = alla(ruta, JColorChooser.class).get(0);
		JTextArea förhandsvisning = alla(ruta, JTextArea.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			// The text button is selected at start, so RED goes to the foreground; clicking the
			// background button then makes BLUE go to the background.
			väljare.setColor(Color.RED);
			knapp(ruta, "bakgrundsfärg").doClick();
			väljare.setColor(Color.BLUE);
		});
		assertEquals(Color.RED, förhandsvisning.getForeground());
		assertEquals(Color.BLUE, förhandsvisning.getBackground());
		tryck(ruta, OK);
		assertFärger(Color.RED, Color.BLUE);
		// Both colours are stored as ARGB ints joined by '&', for example RED -65536 and BLUE
		// -16776961 give "-65536&-16776961".
		assertEquals(Color.RED.getRGB() + "&" + Color.BLUE.getRGB(), Files.readString(färgFil));
	}

	@Test
	public void sparadeFärgerLäsesVidStart() throws Exception
	{
		// With the file gone, the first start reports it missing; the second start reads the file
		// written below.
		Files.deleteIfExists(färgFil);
		starta(server().getLocalPort());
		assertTrue(textarea.getText().contains("File not found: colors.usr\nIf this is the first time"));
		Files.writeString(färgFil, Color.YELLOW.getRGB() + "&" + Color.BLACK.getRGB());
		starta(server().getLocalPort());
		assertFärger(Color.YELLOW, Color.BLACK);
	}

	@Test
	public void skaparenVisas() throws Exception
	{
		starta(server().getLocalPort());
		JOptionPane ruta = menyval("Skapare");
		assertTrue(String.valueOf(ruta.getMessage()).startsWith("Anna Lind\n"));
		tryck(ruta, OK);
	}

	@Test
	public void utanServerVisasFelen() throws Exception
	{
		ServerSocket stängd = server();
		// Closing the socket leaves a port with no listener, so the client's connection attempt
		// fails.
		stängd.close();
		starta(stängd.getLocalPort());
		assertTrue(textarea.getText().contains("IOException when trying to initialze streams"));
		säg("hallå");
		assertTrue(textarea.getText().contains("Fel vid anslutning till server, kontrollera att adress och socket är korrekta\n"));
	}

	@Test
	public void ickeNumeriskPortBehållerAnslutningen() throws Exception
	{
		ServerSocket server = server();
		starta(server.getLocalPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(server.accept().getInputStream()));
		JOptionPane ruta = menyval("Ny adress och socket");
		// A non-numeric port; the test expects the title and the old connection to stay as they
		// were.
		SwingUtilities.invokeAndWait(() -> { alla(ruta, JTextField.class).get(0).setText("localhost"); alla(ruta, JTextField.class).get(1).setText("abc"); });
		tryck(ruta, OK);
		assertEquals("Annas SuperKlient v0.5 - 127.0.0.1", gui.getTitle());
		säg("kvar");
		assertEquals("kvar", in.readLine());
	}

	@Test
	public void avbrytÄndrarIngenFärg() throws Exception
	{
		// Written before startup, so after a cancel both the shown colours and the file must still
		// hold these values.
		String sparat = Color.GREEN.getRGB() + "&" + Color.WHITE.getRGB();
		Files.writeString(färgFil, sparat);
		starta(server().getLocalPort());
		JOptionPane ruta = menyval("Ändra färger");
		SwingUtilities.invokeAndWait(() -> alla(ruta, JColorChooser.class).get(0).setColor(Color.RED));
		tryck(ruta, AVBRYT);
		assertFärger(Color.GREEN, Color.WHITE);
		assertEquals(sparat, Files.readString(färgFil));
	}

	private ServerSocket server() throws Exception
	{
		// Port 0 lets the system pick a free port; the backlog is one and the socket binds to
		// loopback only.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		s.setSoTimeout(5000);
		servrar.add(s);
		return s;
	}

	// Startar klienten genom main och tar det senast öppnade fönstret.
	private void starta(int port) throws Exception
	{
		GUI.main(new String[] {"127.0.0.1", String.valueOf(port)});
		// getFrames also returns frames from earlier starts in the same test; isDisplayable skips
		// disposed ones, and the last displayable GUI wins.
		for (Frame f : Frame.getFrames())
			if (f instanceof GUI && f.isDisplayable()) gui = (GUI) f;
		textarea = alla(gui, JTextArea.class).get(0);
		textfält = alla(gui, JTextField.class).get(0);
	}

	private void säg(String rad) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> { textfält.setText(rad); knapp(gui, "Säg").doClick(); });
	}

	// Väljer i textareans popupmeny och hämtar rutan som öppnas.
	private JOptionPane menyval(String text) throws Exception
	{
		// invokeLater is used because the click opens a modal dialog, so an invokeAndWait would
		// not return until the dialog closed.
		SwingUtilities.invokeLater(knapp(textarea.getComponentPopupMenu(), text)::doClick);
		List<JOptionPane> rutor = new ArrayList<>();
		// Each poll scans every showing dialog for option panes and stops as soon as one is found.
		väntaPå(text, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) rutor.addAll(alla((JDialog) w, JOptionPane.class));
			return !rutor.isEmpty();
		});
		return rutor.get(0);
	}

	// Klickar på rutans knapp och väntar tills menyvalets händelse har körts klart.
	private void tryck(JOptionPane ruta, String nyckel) throws Exception
	{
		SwingUtilities.invokeAndWait(knapp(ruta, UIManager.getString(nyckel, ruta.getLocale()))::doClick);
		// This empty task runs only after the events queued by the click have been handled, so the
		// test sees the effects of the chosen menu item.
		SwingUtilities.invokeAndWait(() -> {});
	}

	private void assertFärger(Color text, Color bakgrund)
	{
		assertEquals(text, textarea.getForeground()); assertEquals(bakgrund, textarea.getBackground());
		assertEquals(text, textfält.getForeground()); assertEquals(bakgrund, textfält.getBackground());
	}

	private static AbstractButton knapp(Container c, String text)
	{
		for (AbstractButton b : alla(c, AbstractButton.class))
			if (text.equals(b.getText())) return b;
		throw new AssertionError("ingen knapp " + text);
	}

	/**
	 * Searches depth first in component order and also looks inside matches that are containers,
	 * so indexes such as get(0) and get(1) follow the layout order.
	 */
	private static <T> List<T> alla(Container c, Class<T> typ)
	{
		List<T> funna = new ArrayList<>();
		for (Component k : c.getComponents())
		{
			if (typ.isInstance(k)) funna.add(typ.cast(k));
			if (k instanceof Container) funna.addAll(alla((Container) k, typ));
		}
		return funna;
	}

	private static void väntaPå(String vad, BooleanSupplier villkor) throws InterruptedException
	{
		// Polls up to 100 times, 50 ms apart, about 5 seconds in all, then checks once more so the
		// failure message names what was awaited.
		for (int i = 0; i < 100 && !villkor.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(vad, villkor.getAsBoolean());
	}
}
