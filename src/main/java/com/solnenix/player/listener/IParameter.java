/*
 * Result code and message passed to pay listeners, such as 20001 or -10001 from PayOrder.
 */
package com.solnenix.player.listener;

public class IParameter {
    public int code;
    public String msg;

    public IParameter(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
