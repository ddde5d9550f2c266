/*
 * One name-value pair, collected into lists that UrlParam.getHashValues turns into a map.
 */
package com.solnenix.opalyer.network.data;

public class DParamValue {
    public String name;
    public String value;

    public DParamValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
