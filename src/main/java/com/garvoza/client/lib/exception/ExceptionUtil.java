package com.garvoza.client.lib.exception;

import com.garvoza.client.lib.R;
import com.garvoza.client.lib.app.App;
import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /** The text to show for e; a DataException gives the server's message as is. */
    public static String message(Throwable e) {
        if (e instanceof DataException) {
            return e.getMessage();
        }
        if (e instanceof HttpException) {
            return App.getMyString(R.string.lib_server_error) + " " + ((HttpException) e).code();
        }
        if (e instanceof IOException) {
            return App.getMyString(R.string.lib_net_error);
        }
        if (e instanceof JsonParseException) {
            return App.getMyString(R.string.lib_data_error);
        }
        return App.getMyString(R.string.lib_unknown_error);
    }

    /** The server code of a DataException, -1 for anything else. */
    public static int getCode(Throwable e) {
        return e instanceof DataException ? ((DataException) e).getCode() : -1;
    }
}
