/*
 * Stand-in for the wizard engine's event (a host program, not rebuilt): the wizard and its user
 * interface, null when the wizard runs silent.
 */
package com.installshield.wizard;

public class WizardBeanEvent {
	private Wizard wizard;
	private UserInterface userInterface;

	public WizardBeanEvent(Wizard wizard, UserInterface userInterface) {
		this.wizard = wizard;
		this.userInterface = userInterface;
	}

	public Wizard getWizard() {
		return wizard;
	}

	public UserInterface getUserInterface() {
		return userInterface;
	}
}
