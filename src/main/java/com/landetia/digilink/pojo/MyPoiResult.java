/*
 * Holds one Baidu map POI search result behind a getter and setter, in a class marked Serializable
 * with a fixed serialVersionUID.
 */
package com.landetia.digilink.pojo;

import com.baidu.mapapi.search.poi.PoiResult;

import java.io.Serializable;

public class MyPoiResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 检索返回结果
     */
    private PoiResult result = null;

    public PoiResult getResult() {
        return result;
    }

    public void setResult(PoiResult result) {
        this.result = result;
    }


}
