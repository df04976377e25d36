import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs the example and answers Yes to the first Yes/No dialog that it shows.
 */
public class AnswerYes {
	public static void main(String[] args) throws Exception {
		Thread answer = new Thread() {
			public void run() {
				while (true) {
					for (Window window : Window.getWindows())
						if (window.isShowing() && window instanceof JDialog) {
							final JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
								}
							});
							return;
						}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		answer.setDaemon(true);
		answer.start();
		InstallerExample.main(args);
	}
}
