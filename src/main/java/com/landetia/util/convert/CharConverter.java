/*
 * Converts data to a Character: Character input passes through, and anything else goes through
 * DataUtil.getChar with 0 as fallback.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class CharConverter extends AbstractConverter
{
    public final static String TYPE = "char";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Object charValue;
        if (data instanceof Character) {
            charValue = data;
        }
        else {
            char value = DataUtil.getChar(data, (char) 0);
            // A result of 0 counts as no value, so the caller's default is returned instead of the
            // NUL character.
            charValue = (value != 0) ? new Character(value) : defValue;
        }

        return charValue;
    }
}
