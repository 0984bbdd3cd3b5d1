package com.garvoza.client.base.base;

/** A presenter of a paged list: loadData asks for the next page, refreshData for the first. */
public interface MorePresenter {
    void loadData();

    void refreshData();
}
