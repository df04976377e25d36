import java.awt.Window;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs the example and answers Yes to the first Yes/No dialog that it shows, once the dialog has
 * finished showing: its caller waits in the dialog's modal loop, and the event on which the pane
 * resets its value is queued before the answer, so the answer is neither wiped nor given before
 * the loop, which would wait for ever.
 */
public class AnswerYes {
	public static void main(String[] args) throws Exception {
		final Thread main = Thread.currentThread();
		Thread answer = new Thread() {
			public void run() {
				while (true) {
					for (Window window : Window.getWindows())
						if (window.isShowing() && window instanceof JDialog
								&& Arrays.toString(main.getStackTrace()).contains("java.awt.WaitDispatchSupport.enter")) {
							// The pane is taken to be the dialog's first content component; any
							// other dialog fails the cast.
							final JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
								}
							});
							// Answers one dialog only.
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
		// Daemon, so a run that never shows a dialog still exits.
		answer.setDaemon(true);
		answer.start();
		InstallerExample.main(args);
	}
}
