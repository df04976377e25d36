/*
 * Stand-in for the wizard engine's condition (a host program, not rebuilt): a condition is
 * attached to a bean, and evaluate 2 means the wizard negates it.
 */
package com.installshield.wizard;

public abstract class WizardBeanCondition {
	private WizardBean wizardBean;
	private int evaluate = 1;

	public abstract boolean evaluateTrueCondition();

	public abstract String defaultName();

	public abstract String describe();

	public void build(WizardBuilderSupport support) {
	}

	public WizardBean getWizardBean() {
		return wizardBean;
	}

	public void setWizardBean(WizardBean wizardBean) {
		this.wizardBean = wizardBean;
	}

	public int getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(int evaluate) {
		this.evaluate = evaluate;
	}

	public void logEvent(Object source, String type, Object message) {
		System.err.println(type + ": " + message);
	}
}
