/*
 * End-to-end tests that unpack the payload and run the installer in a separate JVM through
 * Installer. They check the NAME=value lines it prints, the commands logged to STANDIN_LOG, and
 * the files left in the home folder. Each test builds its own home from parts of the crossover
 * fixture, and many then run a second Installer to check a failing variant. Every run shares
 * /tmp/TD41, which payload() deletes and recreates, so two runs at once would overwrite each
 * other's payload.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs run through InstallerExample, as the launcher starts it, on fixtures in temporary
 * folders.
 */
public class InstallerRunTest {
	/**
	 * The library entry that DllPath must hold in front of the product folder, kept literally with
	 * its placeholder.
	 */
	private static final String CX = "${CX_ROOT}/lib/wine";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Installer installer() throws Exception {
		return new Installer(tmp.newFolder());
	}

	/**
	 * The install location contains a space, so the escaped INSTALLDIR_LINUX and the plain
	 * _WITHSPACE value differ.
	 */
	private String install() throws Exception {
		return tmp.newFolder().getPath() + "/inst dir";
	}

	@Test
	public void installsOverAnExistingCrossOver() throws Exception {
		Installer installer = installer();
		// The empty dblxsrv in the product folder is expected to come out executable.
		File co = installer.crossover("cxoffice", "");
		File product = new File(co, "support/dotwine/" + Installer.PRODUCT);
		Installer.write(new File(product, "dblxsrv"), "");
		Map<String, String> p = installer.install(install());
		assertEquals("0", p.get("INSTALL_CO"));
		assertEquals("/tmp/TD41", p.get("INSTALLDIR"));
		assertEquals("crossover-4.2.0", p.get("CO_VERSION"));
		// The log must open with exactly these commands in this order; a root run passes
		// --allow-root to every wine call.
		assertTrue(installer.log().startsWith("copymsi.dll.so.sh " + co + " /tmp/TD41\nwine --allow-root --wl-app " + co
				+ "/lib/wine/reboot.exe\nwine --allow-root --ux-app /tmp/TD41/upgradebottle\nwine --allow-root -dll ole32=n /tmp/TD41/dcom98.exe /Q\n"
				+ "wine --allow-root /tmp/TD41/vcredist.exe /Q\n"));
		assertTrue(installer.log().contains("install1.bin /z\"TD41_MUTEX \"\nbackup_CustomCO.sh "));
		String config = Installer.read(new File(co, "support/dotwine/config"));
		assertTrue(config.contains("\"msi\" = \"native\"\n") && config.contains("\"Windows\" = \"winxp\"\n"));
		// The three overrides are appended in this order with no space after the key's trailing
		// space, as setValue writes key + "=" + value.
		assertTrue(config.contains("\"sqlwntm\" =\"builtin,native\"\n\"orasal32\" =\"builtin,native\"\n\"gptdodbu40\" =\"builtin,native\"\n"));
		assertEquals(product.getPath(), p.get("INSTALLDIR_LINUX_WITHSPACE"));
		// Only the _LINUX value escapes the space of "Program Files"; the root and non-root values
		// are equal here.
		assertEquals(co + "/support/dotwine/drive_c/Program\\ Files/Product", p.get("INSTALLDIR_LINUX"));
		assertEquals(p.get("INSTALLDIR_LINUX"), p.get("INSTALLDIR_LINUX_NONROOT"));
		assertEquals("[dblxsrv]\ndbdir=" + product + "\n\n[linuxclient]\nclientruntimedir=\"" + product + "\"\n", Installer.read(new File(product, "sql.ini")));
		assertTrue(new File(product, "dblxsrv").canExecute());
		assertTrue(installer.output.contains("Please Re-login"));
		// Both the product folder and sql.ini must be readable, writable and executable by
		// everyone.
		for (File file : new File[] {product, new File(product, "sql.ini")})
			assertEquals("rwxrwxrwx", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
		assertEquals("[Wine]\nDllPath=" + CX + ":" + product + "\n", Installer.read(new File(co, "etc/cxoffice.conf")));
		assertEquals("success", p.get("JVM_INSTALLATION_STATUS"));
		assertFalse(Installer.TD41.exists());

		// A payload folder owned by user id 65534 makes the run fail before any command is logged.
		Installer foreign = installer();
		foreign.crossover("cxoffice", "");
		foreign.payload();
		Installer.sh("chown", "65534", Installer.TD41.getPath());
		assertEquals("fail", foreign.run(Installer.TD41, install()).get("JVM_INSTALLATION_STATUS"));
		assertEquals("", foreign.log());
	}

	@Test
	public void detectUsesTheCrossOverOfCOInstalledDir() throws Exception {
		Installer installer = installer();
		// A copy outside home, named through COInstalledDir, is detected and configured.
		File co = new File(installer.dir, "co");
		Installer.sh("cp", "-a", new File(Installer.STUBS, "crossover").getPath(), co.getPath());
		installer.options.add("-DCOInstalledDir=" + co);
		Map<String, String> p = installer.install(install());
		assertEquals("0", p.get("INSTALL_CO"));
		assertEquals("crossover-4.2.0", p.get("CO_VERSION"));
		assertTrue(installer.log().startsWith("copymsi.dll.so.sh " + co + " /tmp/TD41\n"));
		assertEquals("[Wine]\nDllPath=" + CX + ":" + co + "/support/dotwine/" + Installer.PRODUCT + "\n", Installer.read(new File(co, "etc/cxoffice.conf")));
		assertEquals("success", p.get("JVM_INSTALLATION_STATUS"));

		Installer wrong = installer();
		// An empty folder given as COInstalledDir fails with its own reason and hint.
		wrong.options.add("-DCOInstalledDir=" + tmp.newFolder());
		p = wrong.install(install());
		assertEquals("fail", p.get("JVM_INSTALLATION_STATUS"));
		assertEquals("User has specified incorrect CrossOver Installed Dir", p.get("JVM_FAIL_REASON"));
		assertTrue(wrong.output.contains("Please try again with correct CrossOver Installed Dir"));
	}

	@Test
	public void installsTheBundledCustomCrossOver() throws Exception {
		// A user folder with a space and id answering 1000 make this a non-root run, so the
		// bundled copy goes to home/tdx41 and INSTALL_CO is 1.
		Installer installer = new Installer(new File(tmp.newFolder(), "user dir")).nonRoot();
		File bottle = installer.crossover(".tdx41/dotwine", "support/dotwine");
		String install = install();
		Map<String, String> p = installer.install(install);
		File co = new File(installer.home, "tdx41");
		assertEquals("1", p.get("INSTALL_CO"));
		assertEquals(co.getPath(), p.get("CO_INSTALLDIR"));
		String log = installer.log();
		// A non-root run logs backup, link and postinstall for home/tdx41 first, and its wine
		// calls carry no --allow-root.
		assertTrue(log.startsWith("backup_CustomCO.sh " + co + " /tmp/TD41 beforemsi   4.2\ncreatewinesymlink.sh " + co + "\npostinstall " + co
				+ " install\nwine --wl-app " + co + "/lib/wine/reboot.exe\nwine -dll ole32=n /tmp/TD41/dcom98.exe /Q\n"));
		assertTrue(log.contains("install1.bin"));
		// Shortcuts point at the copied folder, the dotwine bottle and _uninstall under the
		// install location.
		assertTrue(log.contains("create-shortcuts.sh Programs/Product " + co + " " + bottle + " " + install + "/_uninstall\n"));
		assertTrue(Installer.read(new File(bottle, "config")).contains("\"msi\" = \"native\"\n"));
		assertEquals("[Wine]\nDllPath=" + CX + ":" + bottle + "/" + Installer.PRODUCT + "\n", Installer.read(new File(co, "etc/tdx41.conf")));
		assertEquals("success", p.get("JVM_INSTALLATION_STATUS"));
	}

	@Test
	public void upgradesAnOlderCustomCrossOverWhenTheUserSaysYes() throws Exception {
		Installer installer = installer().nonRoot();
		installer.crossover(".tdx41/dotwine", "support/dotwine");
		File co = installer.crossover("tdx41", "");
		File source = installer.crossover("source", "");
		Installer.write(new File(co, "support/templates/dotwine/cxbottle.conf"), "[Bottle]\nVersion=4.0\n");
		Installer.write(new File(source, "support/templates/dotwine/cxbottle.conf"), "[Bottle]\nVersion=4.0\n");
		installer.options.add("-Dcustomco.dir=" + source);
		// AnswerYes says Yes to the upgrade question; afterwards the template reads version 4.2
		// and records tdxUpgradeFrom=4.0, and dcom98 is skipped.
		installer.main = "AnswerYes";
		Map<String, String> p = installer.install(install());
		assertEquals("1", p.get("COPY_LATEST_CO_BINARY"));
		assertTrue(installer.log().startsWith("backup_CustomCO.sh " + co + " /tmp/TD41 start  4.0 4.2\n"));
		assertEquals("[Bottle]\nVersion=4.2\ntdxUpgradeFrom=4.0\n", Installer.read(new File(co, "support/templates/dotwine/cxbottle.conf")));
		assertFalse(installer.log().contains("dcom98"));
		assertEquals("success", p.get("JVM_INSTALLATION_STATUS"));

		Installer noDos2unix = installer().nonRoot();
		Installer.write(new File(noDos2unix.crossover("tdx41", ""), "support/templates/dotwine/cxbottle.conf"), "[Bottle]\nVersion=4.0\n");
		// A PATH holding only the folder with the fake id hides dos2unix, so the upgrade fails
		// with a reason naming it.
		noDos2unix.env.put("PATH", new File(noDos2unix.dir, "bin").getPath());
		noDos2unix.main = "AnswerYes";
		p = noDos2unix.install(install());
		assertEquals("fail", p.get("JVM_INSTALLATION_STATUS"));
		assertTrue(p.get("JVM_FAIL_REASON").contains("dos2unix"));
	}

	@Test
	public void theProductTypeChoosesTheInstaller() throws Exception {
		Installer installer = installer();
		installer.crossover("cxoffice", "");
		// This later -D option overrides the -DPRDTYPE=0 that Installer adds; 7 runs install3.bin,
		// while 3 is rejected before any command is logged.
		installer.options.add("-DPRDTYPE=7");
		assertEquals("success", installer.install(install()).get("JVM_INSTALLATION_STATUS"));
		assertTrue(installer.log().contains("wine --allow-root ./install3.bin /z"));

		Installer invalid = installer();
		invalid.crossover("cxoffice", "");
		invalid.options.add("-DPRDTYPE=3");
		Map<String, String> p = invalid.install(install());
		assertEquals("fail", p.get("JVM_INSTALLATION_STATUS"));
		assertEquals("Invalid Product Type", p.get("JVM_FAIL_REASON"));
		assertEquals("", invalid.log());
	}

	@Test
	public void theMsiRunIsJudgedByItsSuccessMarker() throws Exception {
		Installer noisy = installer();
		noisy.crossover("cxoffice", "");
		noisy.payload();
		// A script that writes a megabyte to stderr but creates msi.success still succeeds, so the
		// result rests on the marker file, not the output.
		Installer.write(new File(Installer.TD41, "install1.bin"), "#!/bin/sh\nhead -c 1000000 /dev/zero >&2\ntouch msi.success\n");
		assertEquals("success", noisy.run(Installer.TD41, install()).get("JVM_INSTALLATION_STATUS"));

		Installer installer = installer();
		installer.crossover("cxoffice", "");
		installer.payload();
		// With install1.bin gone no marker appears and the run fails as an MSI failure.
		new File(Installer.TD41, "install1.bin").delete();
		Map<String, String> p = installer.run(Installer.TD41, install());
		assertEquals("fail", p.get("JVM_INSTALLATION_STATUS"));
		assertEquals("MSI Installer failed", p.get("JVM_FAIL_REASON"));
	}

	@Test
	public void deployReusesTheCustomCrossOverAndAddsItsPath() throws Exception {
		Installer installer = installer().nonRoot();
		File co = installer.crossover("tdx41", "");
		installer.crossover(".tdx41/dotwine", "support/dotwine");
		String install = install();
		// DEPLOY skips install1.bin, reuses home/tdx41 and puts the install location itself into
		// DllPath.
		Map<String, String> p = installer.install(install, "DEPLOY");
		assertEquals("0", p.get("INSTALL_CO"));
		assertEquals(install, p.get("INSTALLDIR_LINUX_WITHSPACE"));
		assertEquals(install.replace(" ", "\\ "), p.get("INSTALLDIR_LINUX"));
		assertFalse(installer.log().contains("install1.bin"));
		// The location is added to the PATH value as a z: path: /a/b becomes z:\a\b, followed by "
		// ;".
		assertTrue(installer.log().contains("wine /tmp/TD41/tdregupdate.exe /i HKEY_CURRENT_USER\\Environment\\PATH z:\\"
				+ install.substring(1).replace('/', '\\') + " ;\n"));
		assertEquals("[Wine]\nDllPath=" + CX + ":" + install + "\n", Installer.read(new File(co, "etc/tdx41.conf")));
		assertEquals("success", p.get("JVM_INSTALLATION_STATUS"));
	}

	@Test
	public void detectFailsWithoutAManagedBottleOrOverAnInstalledCustomCrossOver() throws Exception {
		Installer installer = installer();
		// Without the bottle config a root run fails and tells the user to log in as non-root.
		new File(installer.crossover("cxoffice", ""), "support/dotwine/config").delete();
		Map<String, String> p = installer.install(install());
		assertEquals("Standard CO is non installed in Managed multi-user mode", p.get("JVM_FAIL_REASON"));
		assertTrue(installer.output.contains("Please login as a non-root user"));

		Installer custom = installer().nonRoot();
		// A non-root run with home/tdx41 already present fails instead of installing over it.
		custom.crossover("tdx41", "");
		p = custom.install(install());
		assertEquals("fail", p.get("JVM_INSTALLATION_STATUS"));
		assertEquals("Custom CrossOver already Installed", p.get("JVM_FAIL_REASON"));
	}

	@Test
	public void aNonEmptyDotFolderOfTheCustomCrossOverIsReported() throws Exception {
		Installer installer = installer().nonRoot();
		// With no .tdx41 folder the flag is 0; a single file inside it gives 1 and the folder's
		// path is shown.
		Map<String, String> p = installer.install(install());
		assertEquals("non-root", p.get("USER_TYPE"));
		assertEquals("0", p.get("NONEMPTY_TDX_EXIST"));
		assertFalse(installer.output.contains("non-empty tdx"));

		Installer dotFolder = installer().nonRoot();
		Installer.write(new File(dotFolder.home, ".tdx41/x"), "");
		p = dotFolder.install(install());
		assertEquals("1", p.get("NONEMPTY_TDX_EXIST"));
		assertTrue(dotFolder.output.contains(".tdx - " + dotFolder.home + "/.tdx41"));
	}

	@Test
	public void dllPathGetsTheCrossOverLibAndTheInstallDirOnce() throws Exception {
		// Starting DllPath values and results, DIR meaning the product folder: a missing part is
		// added, neither part is doubled, and an unrelated entry stays in front.
		String[] values = {"", CX, "DIR", CX + ":DIR", "/usr/lib/other"};
		String[] expected = {CX + ":DIR", CX + ":DIR", CX + ":DIR", CX + ":DIR", "/usr/lib/other:" + CX + ":DIR"};
		for (int i = 0; i < values.length; i++) {
			Installer installer = installer();
			File co = installer.crossover("cxoffice", "");
			String dir = co + "/support/dotwine/" + Installer.PRODUCT;
			File conf = Installer.write(new File(co, "etc/cxoffice.conf"), "[Wine]\nDllPath=" + values[i].replace("DIR", dir) + "\n");
			installer.install(install());
			assertEquals("[Wine]\nDllPath=" + expected[i].replace("DIR", dir) + "\n", Installer.read(conf));
		}
	}

	@Test
	public void theBottleDriveLinkMayBeABareNameOrAnAbsolutePath() throws Exception {
		// The c: link is either relative, resolved inside dosdevices, or absolute; the install
		// folder is derived from where it points.
		for (String target : new String[] {"drive_c", "ABS"}) {
			Installer installer = installer();
			File bottle = new File(installer.crossover("cxoffice", ""), "support/dotwine");
			File link = new File(bottle, "dosdevices/c:");
			link.delete();
			String drive = target.equals("ABS") ? bottle + "/drive_c" : bottle + "/dosdevices/drive_c";
			Files.createSymbolicLink(link.toPath(), new File(target.equals("ABS") ? drive : target).toPath());
			Map<String, String> p = installer.install(install());
			assertEquals(drive + "/Program Files/Product", p.get("INSTALLDIR_LINUX_WITHSPACE"));
			assertEquals(drive + "/Program\\ Files/Product", p.get("INSTALLDIR_LINUX"));
		}
	}

	@Test
	public void theInstallLocationGoesWhenTheWizardExits() throws Exception {
		Installer installer = installer();
		File folder = tmp.newFolder();
		// location is the folder holding _uninstall/x; temp is a folder literally named
		// C:\tmp\TD41 inside folder, the run's working directory.
		File location = Installer.write(new File(folder, "install/_uninstall/x"), "").getParentFile().getParentFile();
		File temp = new File(folder, "C:\\tmp\\TD41");
		temp.mkdir();
		installer.main = "RemoveOnExit";
		// Both folders still exist when execute returns and are gone only after the JVM exits.
		assertEquals("true true", installer.run(folder, location.getPath()).get("STILL_THERE"));
		assertFalse(location.exists());
		assertFalse(temp.exists());
	}
}
