/*
 * Stand-in for the wizard engine's system utility service (a host program, not rebuilt): a
 * directory scheduled for deletion goes when the JVM exits.
 */
package com.installshield.wizard.service.system;

import java.io.File;
import java.nio.file.Files;

public class SystemUtilService {
	public void deleteDirectoryOnExit(final String name, final boolean recursive) {
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				delete(new File(name), recursive);
			}
		});
	}

	private static void delete(File file, boolean recursive) {
		File[] children = file.listFiles();
		if (recursive && children != null && !Files.isSymbolicLink(file.toPath()))
			for (File child : children)
				delete(child, true);
		file.delete();
	}
}
