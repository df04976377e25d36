/*
 * Stand-in for the wizard engine's service failure (a host program, not rebuilt).
 */
package com.installshield.wizard.service;

public class ServiceException extends Exception {
	public ServiceException(String message) {
		super(message);
	}
}
