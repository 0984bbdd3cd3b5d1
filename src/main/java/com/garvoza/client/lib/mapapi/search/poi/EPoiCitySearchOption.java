package com.garvoza.client.lib.mapapi.search.poi;

/**
 * Fields are package-private so EPoiSearch reads them directly. Defaults are page index 0, ten
 * results per page, and addresses returned.
 */
public class EPoiCitySearchOption {
     String mCity;
     String mKeyword;
     int mPageNum = 0;
     int mPageCapacity = 10;
     boolean mIsReturnAddr = true;

    /**
     * 将要检索的城市
     *
     * @param city 城市名
     * @return
     */
    public EPoiCitySearchOption city(String city) {
        this.mCity = city;
        return this;
    }


    /**
     * 将要检索的关键字
     *
     * @param keyword 兴趣点关键字
     * @return
     */
    public EPoiCitySearchOption keyword(String keyword) {
        this.mKeyword = keyword;
        return this;
    }

    /**
     * 设置查询分页的索引
     *
     * @param num 分页编号
     * @return
     */
    public EPoiCitySearchOption pageNum(int num) {
        // Page indexes count from 0, matching the default.
        this.mPageNum = num;
        return this;
    }

    /**
     * 设置分页容量
     *
     * @param num
     * @return
     */
    public EPoiCitySearchOption pageCapacity(int num) {
        this.mPageCapacity = num;
        return this;
    }

    /**
     * 设置是否返回地址信息 默认返回
     *
     * @param isReturnAddr true：返回地址信息；false：不返回地址信息
     * @return
     */
    public EPoiCitySearchOption isReturnAddr(boolean isReturnAddr) {
        this.mIsReturnAddr = isReturnAddr;
        return this;
    }
}
