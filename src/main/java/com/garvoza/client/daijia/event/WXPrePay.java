/*
 * An empty class with no fields, methods or constructor of its own.
 */
package com.garvoza.client.daijia.event;

public class WXPrePay {
}
