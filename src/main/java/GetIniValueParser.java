import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an INI style file: a section is a line "[name]", an entry is a line "key=value" split at
 * the first '='. Section names and keys are matched exactly as they are written, spaces included.
 */
public class GetIniValueParser {
	/**
	 * The first header equal to "[name]" after trimming wins; the name inside the brackets must
	 * match exactly.
	 */
	protected String sFilePath;
	protected List<String> lines = new ArrayList<String>();

	/**
	 * Throws when the file can't be read.
	 */
	public GetIniValueParser(String sFilePath) throws IOException {
		this.sFilePath = sFilePath;
		BufferedReader reader = new BufferedReader(new FileReader(sFilePath));
		try {
			String line;
			while ((line = reader.readLine()) != null)
				lines.add(line);
		} finally {
			reader.close();
		}
	}

	/**
	 * Returns the text after the '=' as it stands, or "" when the section or the key is missing.
	 */
	public String getValue(String sSection, String sKey) {
		int iLine = findKey(sSection, sKey);
		if (iLine == -1)
			return "";
		String line = lines.get(iLine);
		return line.substring(line.indexOf('=') + 1);
	}

	protected int findSection(String sSection) {
		for (int i = 0; i < lines.size(); i++)
			if (lines.get(i).trim().equals("[" + sSection + "]"))
				return i;
		return -1;
	}

	protected int findKey(String sSection, String sKey) {
		int iSection = findSection(sSection);
		if (iSection == -1)
			return -1;
		// The scan stops at the next header, so a key that exists only in another section gives
		// -1. With duplicate keys the first line wins.
		for (int i = iSection + 1; i < lines.size() && !isSection(lines.get(i)); i++) {
			String line = lines.get(i);
			int iEquals = line.indexOf('=');
			// The key is all the text before the first '=', untrimmed: "\"msi\" " matches the line
			// "\"msi\" = x", but "\"msi\"" does not.
			if (iEquals != -1 && line.substring(0, iEquals).equals(sKey))
				return i;
		}
		return -1;
	}

	protected boolean isSection(String line) {
		line = line.trim();
		return line.startsWith("[") && line.endsWith("]");
	}
}
