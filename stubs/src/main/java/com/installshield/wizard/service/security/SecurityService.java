/*
 * Stand-in for the wizard engine's security service (a host program, not rebuilt): root is the
 * administrator.
 */
package com.installshield.wizard.service.security;

public class SecurityService {
	public boolean isCurrentUserAdmin() {
		return "root".equals(System.getProperty("user.name"));
	}
}
