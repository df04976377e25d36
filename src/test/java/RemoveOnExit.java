import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

/**
 * Runs RemoveInstallLocation as the example does and prints whether its folders are still there.
 */
public class RemoveOnExit {
	public static void main(String[] args) {
		Wizard wizard = new Wizard();
		wizard.setProductProperty("absoluteInstallLocation", args[0]);
		RemoveInstallLocation remove = new RemoveInstallLocation();
		remove.setWizard(wizard);
		remove.execute(new WizardBeanEvent(wizard, null));
		// Printed after execute but before exit; the test expects both still present here and gone
		// once the JVM has exited.
		System.out.println("STILL_THERE=" + new File(args[0]).exists() + " " + new File("C:\\tmp\\TD41").exists());
	}
}
