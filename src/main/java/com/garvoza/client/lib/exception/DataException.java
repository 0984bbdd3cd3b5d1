package com.garvoza.client.lib.exception;

/** A failure the server (or client code) reports with a code and a message. */
public class DataException extends RuntimeException {

    private final int code;

    public DataException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
