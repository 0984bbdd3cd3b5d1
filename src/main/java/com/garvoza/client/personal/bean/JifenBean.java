/*
 * A plain holder for the parsed points reply. Its getters and setters do no checking, and the
 * nested Data carries the points.
 */
package com.garvoza.client.personal.bean;

/**
 * Points reply: code "000000" on success, data.point the member's points.
 */
public class JifenBean {
    private String code;
    private String msg;
    private Data data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        /**
         * The points are kept as text, so any numeric use needs parsing by the caller.
         */
        private String point;

        public String getPoint() { return point; }
        public void setPoint(String point) { this.point = point; }
    }
}
