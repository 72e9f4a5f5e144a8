/*
 * Converter for the "string" type key that turns a value into a string through DataUtil.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class StringConverter extends AbstractConverter {

	public static final String TYPE = "string";
	
	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	protected Object doConvert(Object object, Object defValue) {
		Object ret = DataUtil.getString(object, null);
		// Passing null as DataUtil's fallback makes a failed conversion visible here, so the
		// caller's default is returned instead.
		return ret!=null ? ret : defValue;
	}

}
