/*
 * Stand-in for the wizard engine's product service (a host program, not rebuilt): it returns
 * what the wizard registered for a bean of the product tree.
 */
package com.installshield.product.service.product;

import java.util.HashMap;
import java.util.Map;

public class ProductService {
	private Map<String, Object> properties = new HashMap<String, Object>();

	public Object getProductTreeProperty(String beanURL, String property) {
		return properties.get(beanURL + "#" + property);
	}

	public void setProductTreeProperty(String beanURL, String property, Object value) {
		properties.put(beanURL + "#" + property, value);
	}
}
