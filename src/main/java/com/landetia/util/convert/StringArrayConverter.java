/*
 * Converter for the "string_array" type key that turns any input into a string array through
 * DataUtil, without using the default.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class StringArrayConverter extends AbstractConverter {

	public static final String TYPE = "string_array";
	
	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	protected Object doConvert(Object object, Object defValue) {
		return DataUtil.getStringArray(object);
	}

}
