/*
 * Inherits all FileProvider behaviour unchanged under its own class name.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient.content;

import android.support.v4.content.FileProvider;

public class EFileProvider extends FileProvider {
}
