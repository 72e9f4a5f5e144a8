/*
 * Converter for the "time" type key that turns a value into a time through DataUtil.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class TimeConverter extends AbstractConverter {

	public static final String TYPE = "time";
	
	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	protected Object doConvert(Object object, Object defValue) {
		Object ret = DataUtil.getTime(object, null);
		// A null from DataUtil means the conversion failed, so the caller's default is returned
		// instead.
		return ret!=null ? ret : defValue;
	}

}
