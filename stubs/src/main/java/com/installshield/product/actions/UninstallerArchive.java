/*
 * Stand-in for the wizard engine's uninstaller archive bean (a host program, not rebuilt).
 */
package com.installshield.product.actions;

public class UninstallerArchive {
	private String installLocation;

	public String getInstallLocation() {
		return installLocation;
	}

	public void setInstallLocation(String installLocation) {
		this.installLocation = installLocation;
	}
}
