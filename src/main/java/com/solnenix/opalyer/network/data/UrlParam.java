/*
 * Turns DParamValue lists into name-keyed maps.
 */
package com.solnenix.opalyer.network.data;

import java.util.HashMap;
import java.util.List;

public class UrlParam {
    public static HashMap<String, String> getHashValues(List<DParamValue> values) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (DParamValue value : values) {
            // A repeated name keeps its last value, and an empty list gives an empty map.
            map.put(value.name, value.value);
        }
        return map;
    }
}
