import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Gör värdens del (skapar Apple, anropar init() och visar den), trycker på Start och följer
 * Huvudklass tidslinje. Raderna jämförs i ordning, inte i antal, eftersom maskinerna är ojämna.
 */
public class AppleTest
{
	private JTextArea textarea;
	private long start;

	@Test
	public void startKörTidslinjenEnGång() throws Exception
	{
		Apple apple = new Apple();
		JFrame värd = new JFrame();
		SwingUtilities.invokeAndWait(() -> { apple.init(); värd.add(apple); värd.pack(); värd.setVisible(true); });
		JPanel p = (JPanel) apple.getContentPane().getComponent(0);
		textarea = (JTextArea) p.getComponent(0);
		JButton knapp = (JButton) p.getComponent(1);
		start = System.currentTimeMillis();
		SwingUtilities.invokeAndWait(knapp::doClick);
		assertFalse(knapp.isEnabled());

		String vid4 = textVid(4000), vid11 = textVid(11000), vid14 = textVid(14500), vid22 = textVid(22000), vid26 = textVid(26500);
		assertTrue(vid4, vid4.matches("(Tråd 1\n)+"));
		assertTrue(vid11, vid11.contains("Tråd 2\n"));
		// T2 är pausad mellan 10 och 15 s, T1 slutar vid 20 s och T2 vid 25 s.
		assertTrue(vid14, vid14.substring(vid11.length()).matches("(Tråd 1\n)+"));
		assertTrue(vid26, vid26.substring(vid22.length()).matches("(Tråd 2\n)+"));
		assertEquals(vid26, textVid(28000));
		värd.dispose();
	}

	private String textVid(long ms) throws InterruptedException
	{
		Thread.sleep(Math.max(0, start + ms - System.currentTimeMillis()));
		return textarea.getText();
	}
}
