package com.garvoza.client.lib.http;

/** The server's JSON envelope; code 0 means success. */
public class EmResult<T> {
    public int code;
    public String message;
    public T data;
}
