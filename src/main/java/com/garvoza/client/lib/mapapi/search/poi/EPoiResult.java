/*
 * Carries the outcome of one POI search to the caller: a success flag, error text on failure, and
 * the converted POI list on success. The constructor and setters are package-private, so callers
 * outside the package can only read it.
 */
package com.garvoza.client.lib.mapapi.search.poi;

import com.garvoza.client.lib.mapapi.core.EPoiInfo;

import java.util.List;

/**
 * POI检索返回类
 */
public class EPoiResult {

    //每一页poi信息列表
    private List<EPoiInfo> infos;

    private boolean isSucceed;
    private String errorStr;

    /**
     * 获取POI检索结果
     *
     * @return 返回poi检索结果信息列表
     */
    public List<EPoiInfo> getAllPoi() {
        // Null for failed searches, because EPoiSearch sets the list only on success.
        return infos;
    }

    /**
     * 是否成功获取到数据
     */
    public boolean isSucceed() {
        return isSucceed;
    }

    /**
     * 获取错误信息
     */
    public String getErrorStr() {
        return errorStr;
    }

    EPoiResult() {
    }

    /**
     * 设置是否成功
     *
     * @param isSucceed
     */
    void setSucceed(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }

    /**
     * 设置错误信息
     */
    void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    /**
     * 设置poi搜索结果
     */
    void setPoiInfo(List<EPoiInfo> infos) {
        this.infos = infos;
    }



}
