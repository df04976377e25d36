/*
 * Stand-in for the wizard engine's builder (a host program, not rebuilt): it records the classes
 * and services that the beans ask to have bundled with the installer.
 */
package com.installshield.wizard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WizardBuilderSupport {
	private List<String> classes = new ArrayList<String>();
	private List<String> requiredServices = new ArrayList<String>();
	private boolean buildCanceled = false;

	public void putClass(String className) throws IOException {
		try {
			Class.forName(className, false, getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IOException("Class not found: " + className);
		}
		classes.add(className);
	}

	public void putRequiredService(String name) {
		requiredServices.add(name);
	}

	public void logEvent(Object source, String type, Object message) {
		System.err.println(type + ": " + message);
	}

	public void setBuildCanceled(boolean buildCanceled) {
		this.buildCanceled = buildCanceled;
	}

	public boolean isBuildCanceled() {
		return buildCanceled;
	}

	public List<String> getClasses() {
		return classes;
	}

	public List<String> getRequiredServices() {
		return requiredServices;
	}
}
