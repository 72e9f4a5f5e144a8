/*
 * Converts data to an InetAddress: addresses pass through, and strings other than "*" are resolved
 * with InetAddress.getByName. Any other input type, or any exception during resolution, returns
 * the default.
 */
package com.landetia.util.convert;

import java.net.InetAddress;

/** Inet地址转换器 */
public class InetAddressConverter extends AbstractConverter
{
    protected Object doConvert(Object data, Object defValue)
    {
        if (data instanceof InetAddress) {
            defValue = data;
        }
        else if (data instanceof String) {
            String addr = (String) data;
            // "*" is never resolved, so it yields the default.
            if (!"*".equals(addr)) {
                try {
                    defValue = InetAddress.getByName(addr);
                }
                catch (Exception e) {
                    // 解析失败时返回默认值
                }
            }
        }

        return defValue;
    }

    public String getType()
    {
        return "inet_address";
    }
}
