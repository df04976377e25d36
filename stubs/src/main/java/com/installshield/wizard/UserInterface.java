/*
 * Stand-in for the wizard engine's user interface (a host program, not rebuilt): messages go to
 * standard output.
 */
package com.installshield.wizard;

public class UserInterface {
	public void displayUserMessage(String title, String message, int type) {
		System.out.println(title + ": " + message);
	}
}
