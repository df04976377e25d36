/*
 * Tests of the two INI parsers on files written to a temporary folder. They check exact matching
 * of sections and keys, value text kept as written, and where setValue puts new lines.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IniParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String text) throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void getValueMatchesSectionAndKeyAsWritten() throws Exception {
		// The key "\"msi\" " with its trailing space matches and the value keeps its leading
		// space; plain=a=b splits at the first '='; a key without that space, a key in another
		// section or a missing section give "".
		File file = write("[wine]\n\"System\" = \"c:\\\\windows\"\n[AppDefaults\\\\iDriver.exe\\\\DllOverrides]\n\"msi\" = \"builtin\"\nplain=a=b\n");
		GetIniValueParser parser = new GetIniValueParser(file.getPath());
		assertEquals(" \"builtin\"", parser.getValue("AppDefaults\\\\iDriver.exe\\\\DllOverrides", "\"msi\" "));
		assertEquals("a=b", parser.getValue("AppDefaults\\\\iDriver.exe\\\\DllOverrides", "plain"));
		assertEquals("", parser.getValue("AppDefaults\\\\iDriver.exe\\\\DllOverrides", "\"msi\""));
		assertEquals("", parser.getValue("wine", "plain"));
		assertEquals("", parser.getValue("Bottle", "Version"));
	}

	@Test(expected = FileNotFoundException.class)
	public void aMissingFileThrows() throws Exception {
		new GetIniValueParser(new File(tmp.getRoot(), "missing.conf").getPath());
	}

	@Test
	public void setValueReplacesAddsAndKeepsOtherLines() throws Exception {
		File file = write("; comment\n[Wine]\nDllPath=old\nOther = 1\n\n[Bottle]\nVersion=4.0\n");
		IniFileUpdateParser parser = new IniFileUpdateParser(file.getPath());
		parser.setValue("Wine", "DllPath", "new");
		parser.saveFile();
		// The lines stay in memory after the first save, so the second save writes both rounds of
		// edits: the new key lands after "Other = 1" and before the blank line, and the new
		// section goes at the end.
		parser.setValue("Wine", "\"sqlwntm\" ", "\"builtin,native\"");
		parser.setValue("linuxclient", "clientruntimedir", "/opt/x");
		parser.saveFile();
		assertEquals("; comment\n[Wine]\nDllPath=new\nOther = 1\n\"sqlwntm\" =\"builtin,native\"\n\n[Bottle]\nVersion=4.0\n[linuxclient]\nclientruntimedir=/opt/x\n", read(file));
	}
}
