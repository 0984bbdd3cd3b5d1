package com.garvoza.client.base.behavior;

/** The errand fragment: a tap on the map's status window picks the start place. */
public interface PTBehavior {
    void choiceStartSite();
}
