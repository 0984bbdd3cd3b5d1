package com.garvoza.client.base.view.decoration;

/**
 * An item of a list grouped by title: its position in its group and the group's length.
 */
public class GroupInfo {
    public String content;
    public String pinYin;
    private String title;
    private int position;
    private int groupLength;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setGroupLength(int groupLength) {
        this.groupLength = groupLength;
    }

    boolean isFirstViewInGroup() {
        return position == 0;
    }

    boolean isLastViewInGroup() {
        return position == groupLength - 1;
    }
}
