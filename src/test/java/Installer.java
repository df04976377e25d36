import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the installer the way stubs/setup.sh does: the payload unpacked to /tmp/TD41 and java
 * started there, with a home folder, a stand-ins' log and the output of its own.
 */
class Installer {
	static final File STUBS = new File("stubs").getAbsoluteFile();
	/**
	 * One fixed path serves every run, and payload deletes it first, so runs must not overlap.
	 */
	static final File TD41 = new File("/tmp/TD41");
	static final String PRODUCT = "drive_c/Program Files/Product";
	final File dir;
	final File home;
	final List<String> options = new ArrayList<String>();
	final Map<String, String> env = new HashMap<String, String>();
	String main = "InstallerExample";
	String output;

	Installer(File dir) {
		this.dir = dir;
		home = new File(dir, "home");
		home.mkdirs();
		// log() reads this file and gives "" when nothing wrote it.
		env.put("STANDIN_LOG", new File(dir, "standin.log").getPath());
		// A later -D of the same name, added by a test, overrides these defaults.
		options.add("-Duser.home=" + home);
		options.add("-Dcustomco.dir=" + new File(STUBS, "crossover"));
		options.add("-DPRDTYPE=0");
	}

	/** Makes the code's own "id -u" answer 1000, as it does for a user who is not root. */
	Installer nonRoot() throws Exception {
		File bin = new File(dir, "bin");
		// Put ahead of PATH so it shadows the real id.
		write(new File(bin, "id"), "#!/bin/sh\necho 1000\n").setExecutable(true);
		env.put("PATH", bin + ":" + System.getenv("PATH"));
		return this;
	}

	/** Copies the CrossOver stand-in, or one of its folders, to a path under the home folder. */
	File crossover(String path, String from) throws Exception {
		File to = new File(home, path);
		to.getParentFile().mkdirs();
		sh("cp", "-a", new File(STUBS, "crossover/" + from).getPath(), to.getPath());
		return to;
	}

	Map<String, String> install(String... args) throws Exception {
		payload();
		return run(TD41, args);
	}

	void payload() throws Exception {
		sh("rm", "-rf", TD41.getPath());
		sh("cp", "-a", new File(STUBS, "payload").getPath(), TD41.getPath());
	}

	/** Runs main in the folder and returns the NAME=value lines it printed. */
	Map<String, String> run(File folder, String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				new File("target/classes").getAbsolutePath() + ":" + new File("target/test-classes").getAbsolutePath()));
		command.addAll(options);
		command.add(main);
		command.addAll(Arrays.asList(args));
		File out = new File(dir, "output.txt");
		// Output goes to a file, stderr included, so a full pipe can't stall the child.
		ProcessBuilder builder = new ProcessBuilder(command).directory(folder).redirectErrorStream(true).redirectOutput(out);
		builder.environment().putAll(env);
		Process process = builder.start();
		// After two minutes the child is killed, and the asserts on its output then fail.
		if (!process.waitFor(2, TimeUnit.MINUTES))
			process.destroyForcibly();
		output = read(out);
		Map<String, String> properties = new HashMap<String, String>();
		for (String line : output.split("\n"))
			if (line.matches("[A-Z_]+=.*"))
				properties.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
		return properties;
	}

	String log() throws Exception {
		File log = new File(env.get("STANDIN_LOG"));
		return log.exists() ? read(log) : "";
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	static void sh(String... command) throws Exception {
		// Any non-zero exit fails the test.
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}
}
