/*
 * Stand-in for the installer wizard (a host program, not rebuilt): one short example that does the
 * wizard's part and no more. It sets the bean properties and wizard variables that an installer
 * project sets, calls each bean's build() as the builder does, then runs the beans in the
 * wizard's order. stubs/setup.sh starts it in /tmp/TD41.
 *
 * Usage: InstallerExample <install location> [DEPLOY]
 * System properties: PRDTYPE, PMC, PMCBASEDOS (read by the beans), COInstalledDir (the CrossOver
 * folder the user names), customco.dir (the bundled custom CrossOver that the install step copies).
 */
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.UserInterface;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;

public class InstallerExample {
	private static final String[] PROPERTIES = {"USER_TYPE", "INSTALL_CO", "INSTALLDIR", "CO_INSTALLDIR",
			"CO_VERSION", "NONEMPTY_TDX_EXIST", "COPY_LATEST_CO_BINARY", "CO_WINE_PATH", "INSTALLDIR_LINUX",
			"INSTALLDIR_LINUX_WITHSPACE", "INSTALLDIR_LINUX_NONROOT", "JVM_INSTALLATION_STATUS", "JVM_FAIL_REASON"};

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("Usage: InstallerExample <install location> [DEPLOY]");
			System.exit(1);
		}
		String sInstallerType = args.length > 1 ? args[1] : "";
		Wizard wizard = new Wizard();
		wizard.setVariable("MUTEX_VALUE", "TD41_MUTEX");
		wizard.setVariable("IDRIVER_MSI", "native");
		wizard.setVariable("IDRIVER_WIN_VERSION", "winxp");
		wizard.setProductProperty("absoluteInstallLocation", args[0]);
		UninstallerArchive archive = new UninstallerArchive();
		archive.setInstallLocation("$P(absoluteInstallLocation)\\_uninstall");
		((ProductService) wizard.getServices().getService("productService")).setProductTreeProperty("/product.xml", "uninstallerArchive", archive);

		AdminCondition admin = new AdminCondition();
		DetectandInstallCO detect = new DetectandInstallCO();
		InstallStatusCondition statusCondition = new InstallStatusCondition();
		ConfigureCOandInstallTD configure = new ConfigureCOandInstallTD();
		InstallStatus status = new InstallStatus();
		RemoveInstallLocation remove = new RemoveInstallLocation();
		detect.setWizard(wizard);
		configure.setWizard(wizard);
		status.setWizard(wizard);
		remove.setWizard(wizard);
		admin.setWizardBean(detect);
		statusCondition.setWizardBean(configure);
		detect.setCustomCOFolderName("tdx41");
		configure.setCustomCOFolderName("tdx41");
		detect.setCOInstalledDir(System.getProperty("COInstalledDir", ""));
		detect.setInstallerType(sInstallerType);
		configure.setInstallerType(sInstallerType);
		configure.setdelay(100);

		WizardBuilderSupport support = new WizardBuilderSupport();
		ProductBuilderSupport productSupport = new ProductBuilderSupport();
		admin.build(support);
		detect.build(support);
		configure.build(support);
		status.build(support);
		remove.build(productSupport);
		System.out.println("Bundled classes " + support.getClasses() + ", services " + support.getRequiredServices() + productSupport.getRequiredServices());
		if (support.isBuildCanceled()) {
			System.out.println("Build canceled");
			System.exit(1);
		}

		WizardBeanEvent event = new WizardBeanEvent(wizard, new UserInterface());
		System.out.println("AdminCondition " + admin.evaluateTrueCondition() + ": " + admin.describe());
		detect.execute(event);
		if (!"fail".equals(System.getProperty("JVM_INSTALLATION_STATUS"))) {
			// The product install step: the bundled custom CrossOver goes to CO_INSTALLDIR.
			if ("1".equals(System.getProperty("INSTALL_CO"))) {
				String sCODir = wizard.resolveString("$J(CO_INSTALLDIR)");
				new File(sCODir).mkdirs();
				Process copy = new ProcessBuilder("cp", "-a", System.getProperty("customco.dir") + "/.", sCODir).inheritIO().start();
				if (copy.waitFor() != 0)
					wizard.setExitCode(2002);
			}
			if (statusCondition.evaluateTrueCondition())
				configure.execute(event);
			else
				status.execute(event);
		}
		remove.execute(event);
		for (String name : PROPERTIES)
			System.out.println(name + "=" + System.getProperty(name, ""));
		System.exit(0);
	}
}
