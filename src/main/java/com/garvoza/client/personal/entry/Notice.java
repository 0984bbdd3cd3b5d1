/*
 * A row of the notice list, holding creation time, text and a url as public fields.
 */
package com.garvoza.client.personal.entry;

public class Notice {
    public long created;
    public String content;
    public String url;
}
