// Stand-in for the Getui push SDK's GTCmdMessage (command results are never sent here).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
