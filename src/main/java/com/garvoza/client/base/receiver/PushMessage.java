package com.garvoza.client.base.receiver;

import com.google.gson.JsonElement;

/** A push message: type routes it, data carries its payload (an order id, a flag...). */
public class PushMessage {
    public String type;
    public String title;
    public String description;
    public JsonElement data;
}
