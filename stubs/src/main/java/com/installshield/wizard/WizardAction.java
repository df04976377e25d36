/*
 * Stand-in for the wizard engine's action bean (a host program, not rebuilt).
 */
package com.installshield.wizard;

public abstract class WizardAction extends WizardBean {
	public abstract void execute(WizardBeanEvent event);

	public void build(WizardBuilderSupport support) {
	}
}
