// Stand-in for the MPush client's ClientConfig: the connection settings; with no push server here only the
// user id and heartbeat matter.
package com.mpush.client;

public class ClientConfig {
    private String userId;

    public static ClientConfig build() {
        return new ClientConfig();
    }

    public ClientConfig setPublicKey(String v) {
        return this;
    }

    public ClientConfig setServerHost(String v) {
        return this;
    }

    public ClientConfig setServerPort(int v) {
        return this;
    }

    public ClientConfig setDeviceId(String v) {
        return this;
    }

    public ClientConfig setClientVersion(String v) {
        return this;
    }

    public ClientConfig setEnableHttpProxy(boolean v) {
        return this;
    }

    public ClientConfig setUserId(String v) {
        userId = v;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public int getMaxHeartbeat() {
        return 3 * 60 * 1000;
    }
}
