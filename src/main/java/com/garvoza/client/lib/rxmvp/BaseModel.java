/*
 * Marker type for MVP models; it declares no methods.
 */
package com.garvoza.client.lib.rxmvp;

public interface BaseModel {
}
