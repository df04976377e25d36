import java.io.FileWriter;
import java.io.IOException;

/**
 * Changes entries of an INI style file in memory; saveFile writes the file back with every other
 * line as it was.
 */
public class IniFileUpdateParser extends GetIniValueParser {

	public IniFileUpdateParser(String sFilePath) throws IOException {
		super(sFilePath);
	}

	/**
	 * Replaces the value of the key in its section, else adds "key=value" after the section's last
	 * entry, else adds the section with the entry at the end of the file.
	 */
	public void setValue(String sSection, String sKey, String sValue) {
		String sEntry = sKey + "=" + sValue;
		int iLine = findKey(sSection, sKey);
		int iSection = findSection(sSection);
		if (iLine != -1) {
			lines.set(iLine, sEntry);
		} else if (iSection != -1) {
			// iEnd ends up just after the section's last non-blank line, so the entry goes before
			// the blank lines that part sections. An empty section gets it right after the header.
			int iEnd = iSection + 1;
			for (int i = iSection + 1; i < lines.size() && !isSection(lines.get(i)); i++)
				if (lines.get(i).trim().length() > 0)
					iEnd = i + 1;
			lines.add(iEnd, sEntry);
		} else {
			lines.add("[" + sSection + "]");
			lines.add(sEntry);
		}
	}

	public void saveFile() throws IOException {
		// Every line is written with "\n"; readLine dropped the old line endings, so a CRLF file
		// comes back as LF.
		FileWriter writer = new FileWriter(sFilePath);
		try {
			for (String line : lines)
				writer.write(line + "\n");
		} finally {
			writer.close();
		}
	}
}
