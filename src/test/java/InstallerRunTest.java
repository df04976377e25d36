import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs run through InstallerExample, as the launcher starts it, on fixtures in temporary
 * folders.
 */
public class InstallerRunTest {
	private static final String CX = "${CX_ROOT}/lib/wine";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Installer installer() throws Exception {
		return new Installer(tmp.newFolder());
	}

	private String install() throws Exception {
		return tmp.newFolder().getPath() + "/inst dir";
	}

	@Test
	public void aNonEmptyDotFolderOfTheCustomCrossOverIsReported() throws Exception {
		Installer installer = installer().nonRoot();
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
}
