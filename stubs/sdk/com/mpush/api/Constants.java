// Stand-in for the MPush API's Constants.
package com.mpush.api;

import java.nio.charset.Charset;

public interface Constants {
    Charset UTF_8 = Charset.forName("UTF-8");
}
