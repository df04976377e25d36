/*
 * Stand-in for the wizard engine's wizard (a host program, not rebuilt): it holds the wizard
 * variables, the product properties, the services and the exit code that the beans read.
 */
package com.installshield.wizard;

import com.installshield.wizard.service.WizardServices;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Wizard {
	private static final Pattern VARIABLE = Pattern.compile("\\$([JVP])\\(([^)]*)\\)");
	private WizardServices services = new WizardServices();
	private Map<String, String> variables = new HashMap<String, String>();
	private Map<String, String> productProperties = new HashMap<String, String>();
	private int exitCode = 0;

	public WizardServices getServices() {
		return services;
	}

	public int getExitCode() {
		return exitCode;
	}

	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}

	public void setVariable(String name, String value) {
		variables.put(name, value);
	}

	public void setProductProperty(String name, String value) {
		productProperties.put(name, value);
	}

	/**
	 * Replaces each $J(name) with that Java system property, $V(name) with that wizard variable
	 * and $P(name) with that product property. An unknown name gives "".
	 */
	public String resolveString(String s) {
		Matcher m = VARIABLE.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String kind = m.group(1);
			String value = kind.equals("J") ? System.getProperty(m.group(2))
					: (kind.equals("V") ? variables : productProperties).get(m.group(2));
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
