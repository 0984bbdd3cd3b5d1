/*
 * Base class that keeps together a group of map overlays so they can be added, removed and zoomed
 * to at once. A subclass supplies the options through getOverlayOptions, the zoom area through
 * getZoomBounds and its own cleanup through clearData. addToMap turns the stored options into
 * overlays on the EMap, removeFromMap removes them and empties both lists, and zoomToSpan works
 * only while overlays are on the map.
 */
package com.garvoza.client.base.util;

import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EOverlay;
import com.garvoza.client.lib.mapapi.map.EOverlayOptions;
import com.garvoza.client.lib.mapapi.model.ELatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖物管理类，用于批量删除和添加覆盖物
 * 该类为抽象类，开放一些接口给子类实现。
 * 1.该类为抽象类，开放一些接口给子类实现
 * 2.该类的加载过程为:
 * 先实例化
 * 做完准备工作后调用 #addToMap 函数显示覆盖物
 * 后调用 #removeFromMap 函数隐藏覆盖物
 */
public abstract class OverlayManager {

    /**
     * 所有{@link EOverlayOptions}级
     */
    private List<EOverlayOptions> mOverlayOptionList;

    /**
     * 所有覆盖物层级
     */
    protected List<EOverlay> mOverlayList;

    /**
     * 地图实例
     */
    protected EMap eMap;

    /**
     * A null map is accepted, but then addToMap, removeFromMap and zoomToSpan all return without
     * doing anything.
     */
    public OverlayManager(EMap eMap) {
        this.eMap = eMap;

        if (mOverlayOptionList == null) {
            mOverlayOptionList = new ArrayList<EOverlayOptions>();
        }

        if (mOverlayList == null) {
            mOverlayList = new ArrayList<EOverlay>();
        }
    }

    /**
     * 设置覆盖物层级
     * 需要手动添加到指定到地图中，调用{@link #addToMap()}
     */
    protected abstract List<EOverlayOptions> getOverlayOptions();

    /**
     * 将所有Overlay 添加到地图上
     */
    public void addToMap() {
        if (eMap == null) {
            return;
        }

        List<EOverlayOptions> overlayOptions = getOverlayOptions();
        if (overlayOptions != null) {
            // Options are added to those already stored, so calling addToMap twice without
            // removeFromMap in between adds the earlier options to the map again.
            mOverlayOptionList.addAll(overlayOptions);
        }

        for (EOverlayOptions options : mOverlayOptionList) {
            mOverlayList.add(eMap.addOverlay(options));
        }
    }

    /**
     * 隐藏所有对象
     */
    public void removeFromMap() {
        if (eMap == null) {
            return;
        }
        for (EOverlay overlay : mOverlayList) {
            overlay.remove();
        }
        // Both lists are emptied before clearData, so the subclass cleanup runs with no overlays
        // left.
        mOverlayOptionList.clear();
        mOverlayList.clear();
        clearData();
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内
     */
    public void zoomToSpan() {
        if (eMap == null) {
            return;
        }

        // Zooming needs a prior addToMap that placed at least one overlay; a null result from
        // getZoomBounds leaves the camera unchanged.
        if (mOverlayList.isEmpty() || mOverlayOptionList.isEmpty()) {
            return;
        }

        ELatLngBounds zoom = getZoomBounds();
        if (zoom != null) {
            eMap.animateLatLngBounds(zoom);
        }
    }

    /**
     * 用户自定义清理数据实现
     */
    protected abstract void clearData();

    /**
     * 获取缩放范围
     * @return 返回缩放范围
     */
    protected abstract ELatLngBounds getZoomBounds();
}
