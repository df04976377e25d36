/*
 * Stand-in for the wizard engine's product builder (a host program, not rebuilt).
 */
package com.installshield.product;

import com.installshield.wizard.WizardBuilderSupport;

public class ProductBuilderSupport extends WizardBuilderSupport {
}
