/*
 * Holds a single user id string in a public field.
 */
package com.garvoza.client.base.entry;

public class CeMaUser {
    public String userId;
}
