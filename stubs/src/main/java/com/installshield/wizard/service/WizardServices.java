/*
 * Stand-in for the wizard engine's services (a host program, not rebuilt): it hands out the
 * services by name.
 */
package com.installshield.wizard.service;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.util.HashMap;
import java.util.Map;

public class WizardServices {
	private Map<String, Object> services = new HashMap<String, Object>();

	public WizardServices() {
		services.put("fileService", new FileService());
		services.put("securityService", new SecurityService());
		services.put("systemUtilService", new SystemUtilService());
		services.put("productService", new ProductService());
	}

	public Object getService(String name) throws ServiceException {
		Object service = services.get(name);
		if (service == null)
			throw new ServiceException("No service named " + name);
		return service;
	}
}
