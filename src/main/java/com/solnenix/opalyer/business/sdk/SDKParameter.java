/*
 * Plain holder for an app secret string.
 */
package com.solnenix.opalyer.business.sdk;

public class SDKParameter {
    public String appSecret;
}
