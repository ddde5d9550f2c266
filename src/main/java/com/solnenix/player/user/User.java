/*
 * Portal session values held in MyApplication.appInfo. PayOrder sets them and GaPlay.report sends
 * them.
 */
package com.solnenix.player.user;

public class User {
    public String code;
    public String token;
    public String ts;
}
