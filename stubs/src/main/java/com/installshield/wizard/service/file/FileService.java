/*
 * Stand-in for the wizard engine's file service (a host program, not rebuilt): it answers from
 * the real file system.
 */
package com.installshield.wizard.service.file;

import java.io.File;

public class FileService {
	public boolean fileExists(String name) {
		return new File(name).exists();
	}

	public boolean isDirectoryWritable(String name) {
		File dir = new File(name);
		return dir.isDirectory() && dir.canWrite();
	}
}
