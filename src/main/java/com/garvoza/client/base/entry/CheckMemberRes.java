package com.garvoza.client.base.entry;

/** Answer of the new-member check; no field is read. */
public class CheckMemberRes {
}
