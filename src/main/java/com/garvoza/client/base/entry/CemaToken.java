/*
 * Holds a single token string in a public field.
 */
package com.garvoza.client.base.entry;

public class CemaToken {
    public String token;
}
