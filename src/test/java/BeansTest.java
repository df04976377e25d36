/*
 * Unit tests that run the wizard beans directly against one shared Wizard. They check what each
 * bean's build() bundles and requests, and what system properties and user messages its execute
 * and condition methods leave behind. The tests change JVM-wide system properties, so
 * restoreProperties puts back a copy taken before each test. The UserInterface collects every
 * displayed message into one buffer that tests read and reset.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.UserInterface;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The beans run in this JVM, joined to the wizard stand-in as the example joins them. The
 * detection tests expect to run as root, as CI does.
 */
public class BeansTest {
	/**
	 * JUnit makes a new instance for each test, so this copy holds the properties as they were
	 * before that test; restoreProperties sets a clone so the copy itself never becomes the live
	 * property set.
	 */
	private final Properties saved = (Properties) System.getProperties().clone();
	private final StringBuilder messages = new StringBuilder();
	private final Wizard wizard = new Wizard();
	/**
	 * Every bean executed with this event reports into messages, one message per line, which the
	 * configure test clears before each case.
	 */
	private final WizardBeanEvent event = new WizardBeanEvent(wizard, new UserInterface() {
		public void displayUserMessage(String title, String message, int type) {
			messages.append(message).append('\n');
		}
	});

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void restoreProperties() {
		System.setProperties((Properties) saved.clone());
	}

	/**
	 * Joins a bean to the shared wizard and returns it with its own type, so calls chain as in
	 * join(new X()).execute(event).
	 */
	private <T extends WizardAction> T join(T bean) {
		bean.setWizard(wizard);
		return bean;
	}

	@Test
	public void buildBundlesTheParsersAndAsksForServices() throws Exception {
		WizardBuilderSupport support = new WizardBuilderSupport();
		new AdminCondition().build(support);
		assertEquals(Arrays.asList("securityService"), support.getRequiredServices());
		// Both beans must bundle the two INI parser classes, in this order, and request only
		// fileService.
		for (WizardAction bean : new WizardAction[] {new DetectandInstallCO(), new ConfigureCOandInstallTD()}) {
			support = new WizardBuilderSupport();
			bean.build(support);
			assertEquals(Arrays.asList("GetIniValueParser", "IniFileUpdateParser"), support.getClasses());
			assertEquals(Arrays.asList("fileService"), support.getRequiredServices());
			assertFalse(support.isBuildCanceled());
			// A builder whose putClass always throws shows that a failed bundling cancels the
			// build; an exception escaping build() would fail the test.
			WizardBuilderSupport missing = new WizardBuilderSupport() {
				public void putClass(String className) throws IOException {
					throw new IOException(className);
				}
			};
			bean.build(missing);
			assertTrue(missing.isBuildCanceled());
		}
		ProductBuilderSupport product = new ProductBuilderSupport();
		new RemoveInstallLocation().build(product);
		assertEquals(Arrays.asList("systemUtilService"), product.getRequiredServices());
	}

	@Test
	public void adminConditionAsksTheSecurityServiceThenBin() {
		AdminCondition admin = new AdminCondition();
		admin.setWizardBean(join(new DetectandInstallCO()));
		// Run as root, the security service answers true; setEvaluate(2) switches describe to the
		// negated wording.
		assertTrue(admin.evaluateTrueCondition());
		assertEquals("User must have admin/root privileges.", admin.describe());
		admin.setEvaluate(2);
		assertEquals("User must not have admin/root privileges.", admin.describe());

		// For a user name other than root the answer is expected to follow whether /bin is
		// writable.
		System.setProperty("user.name", "nobody");
		assertEquals(new File("/bin").canWrite(), admin.evaluateTrueCondition());

		// A wizard whose every service lookup throws makes the condition false even for root, so a
		// failing lookup counts as no admin rights.
		DetectandInstallCO broken = new DetectandInstallCO();
		broken.setWizard(new Wizard() {
			public WizardServices getServices() {
				return new WizardServices() {
					public Object getService(String name) throws ServiceException {
						throw new ServiceException(name);
					}
				};
			}
		});
		admin.setWizardBean(broken);
		System.setProperty("user.name", "root");
		assertFalse(admin.evaluateTrueCondition());
	}

	/**
	 * Copies the crossover fixture once per test, rewrites its bottle template to the given
	 * version and points user.home at a fresh empty folder, so each case starts with an empty
	 * home.
	 */
	private File crossover(String version) throws Exception {
		File co = new File(tmp.getRoot(), "co");
		if (!co.exists())
			Installer.sh("cp", "-a", new File(Installer.STUBS, "crossover").getPath(), co.getPath());
		Installer.write(new File(co, "support/templates/dotwine/cxbottle.conf"), "[Bottle]\nVersion=" + version + "\n");
		System.setProperty("user.home", tmp.newFolder().getPath());
		return co;
	}

	@Test
	public void detectComparesVersionsByTheirFirstTwoFields() throws Exception {
		// Each case is installed version, required version, expected INSTALL_CO. Only the first
		// two fields count, as numbers: 4.10 against 4.2 compares 10 with 2 and needs no install,
		// the " beta2" suffix is ignored, and 4.1 below 4.2 gives "1".
		String[][] cases = {{"4.0", "4.0.0", "0"}, {"4.10", "4.2", "0"}, {"4.2 beta2", "4.2", "0"}, {"4.1", "4.2", "1"}};
		for (String[] c : cases) {
			DetectandInstallCO detect = join(new DetectandInstallCO());
			detect.setCOInstalledDir(crossover(c[0]).getPath());
			detect.setRequiredCrossoverVersion(c[1]);
			detect.execute(event);
			assertEquals(c[0] + " against " + c[1], c[2], System.getProperty("INSTALL_CO"));
		}
	}

	@Test
	public void configureFailsOnAnOldOrUnreadableCrossOverVersion() throws Exception {
		// A null version deletes the bottle file and "none" leaves home without the cxoffice link;
		// both end in the query failure message.
		String[][] cases = {{"3.1", "Found crossover-3.1. Please upgrade"}, {"beta", "Unexpected error occured while checking CrossOver Version"},
				{null, "Unexpected results have encountered while querying"}, {"none", "Unexpected results have encountered while querying"}};
		for (String[] c : cases) {
			messages.setLength(0);
			System.clearProperty("JVM_INSTALLATION_STATUS");
			Installer.TD41.mkdir();
			File co = crossover(c[0]);
			if (c[0] == null)
				new File(co, "support/templates/dotwine/cxbottle.conf").delete();
			if (!"none".equals(c[0]))
				Installer.sh("ln", "-s", co.getPath(), System.getProperty("user.home") + "/cxoffice");
			// Preset the properties that the configure bean reads, as a prior detection run would
			// leave them.
			System.setProperty("USER_TYPE", "root");
			System.setProperty("INSTALL_CO", "0");
			System.setProperty("PRDTYPE", "0");
			join(new ConfigureCOandInstallTD()).execute(event);
			assertEquals("fail", System.getProperty("JVM_INSTALLATION_STATUS"));
			assertTrue(messages.toString().contains(c[1]));
		}
	}

	@Test
	public void installStatusConditionFailsOnARolledBackInstall() {
		InstallStatusCondition condition = new InstallStatusCondition();
		condition.setWizardBean(join(new ConfigureCOandInstallTD()));
		// With no exit code set the condition holds and records nothing; after exit code 2002 it
		// turns false and writes the failure status and reason itself.
		assertTrue(condition.evaluateTrueCondition());
		assertNull(System.getProperty("JVM_INSTALLATION_STATUS"));
		wizard.setExitCode(2002);
		assertFalse(condition.evaluateTrueCondition());
		assertEquals("fail", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals("InstallAction was rolled back due to cancellation or failure", System.getProperty("JVM_FAIL_REASON"));
	}

	@Test
	public void installStatusRecordsARolledBackInstall() {
		// The same bean runs twice: before any exit code it leaves the status unset, after 2002 it
		// records the failure.
		InstallStatus status = join(new InstallStatus());
		status.execute(event);
		assertNull(System.getProperty("JVM_INSTALLATION_STATUS"));
		wizard.setExitCode(2002);
		status.execute(event);
		assertEquals("fail", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals("InstallAction was rolled back due to cancellation or failure", System.getProperty("JVM_FAIL_REASON"));
	}
}
