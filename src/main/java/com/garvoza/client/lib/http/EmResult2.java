package com.garvoza.client.lib.http;

import java.util.List;

/** The envelope of a list answer. */
public class EmResult2<T> extends EmResult<List<T>> {
}
