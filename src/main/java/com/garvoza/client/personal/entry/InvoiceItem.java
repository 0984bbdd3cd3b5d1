/*
 * A row of the invoice record list, holding amount, creation time, memo and status as public
 * fields with no logic.
 */
package com.garvoza.client.personal.entry;

public class InvoiceItem {
    public double money;
    public long created;
    public String memo;
    public int status;
}
