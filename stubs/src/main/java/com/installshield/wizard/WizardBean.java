/*
 * Stand-in for the wizard engine's bean (a host program, not rebuilt): what the beans call on
 * themselves, answered through the wizard they belong to.
 */
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class WizardBean {
	private Wizard wizard;

	public Wizard getWizard() {
		return wizard;
	}

	public void setWizard(Wizard wizard) {
		this.wizard = wizard;
	}

	public WizardServices getServices() {
		return wizard.getServices();
	}

	public Object getService(String name) throws ServiceException {
		return getServices().getService(name);
	}

	public String resolveString(String s) {
		return wizard.resolveString(s);
	}

	public void logEvent(Object source, String type, Object message) {
		System.err.println(type + ": " + message);
	}
}
