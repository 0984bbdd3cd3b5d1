package com.garvoza.client.base.behavior;

import com.garvoza.client.base.entry.Site;

/** A map fragment that shows the start place found at the map centre. */
public interface SiteFragment {
    void showStartAddress(Site site);
}
