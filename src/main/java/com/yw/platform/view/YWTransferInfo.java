package com.yw.platform.view;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values handed from a view to a control, under YWViewID's keys.
 */
public class YWTransferInfo {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setValueByKey(String key, Object value) {
		values.put(key, value);
	}

	public Object getValueByKey(String key) {
		return values.get(key);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
