package com.garvoza.client.personal.entry;

/**
 * Promotion data of the member: the address that the QR code carries.
 */
public class ExpandData {
    public String qrUrl;
}
