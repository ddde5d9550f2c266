/*
 * Calls a backend for its endpoint configuration, a code, a token and timestamp, a new order, an
 * order query and a purchase report; each call makes one request and parses the returned string as
 * JSON before returning. getCfgInfo must run first: it copies endpoint URLs into static
 * OrgConfigPath fields, which every later method reads as its target. Most requests carry a sign
 * field, the MD5 of a fixed-order query string followed by a salt, built from the same values sent
 * as parameters. Failures never propagate: every method catches all exceptions, prints them and
 * falls back to null or a failure value.
 */
package com.solnenix.opalyer.business;

import android.text.TextUtils;

import com.solnenix.opalyer.network.data.DParamValue;
import com.solnenix.opalyer.network.data.UrlParam;
import com.solnenix.opalyer.network.orgokhttp.webfac.DefaultHttp;
import com.solnenix.opalyer.rbrs.utils.DeviceUtils;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;
import com.solnenix.opalyer.rbrs.utils.TimeUtils;
import com.solnenix.opalyer.root.orglog.OLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.logical.LSign;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashModel {

    private String TAG = "SplashModel";

    /**
     * Fills the static OrgConfigPath endpoint fields from the base URL's JSON, sending no query
     * parameters. Returns "OK" only if every key was read; on a missing key or network error it
     * returns null, but fields assigned before the failing key keep their new values, e.g. a
     * missing get_goods_report leaves pathGenerate through pathNotify updated and PayCallback
     * unchanged.
     */
    public String getCfgInfo() {
        HashMap<String, String> params = new HashMap<>();

        String result = null;
        try {

            String jsw = new DefaultHttp().createGet().url(OrgConfigPath.orgBaseUrl).setParam(params).getResultSynBeString();
            JSONObject js = new JSONObject(jsw);
            OrgConfigPath.pathGenerate = js.getString("create_order");
            OrgConfigPath.pathGetCode = js.getString("get_code");
            OrgConfigPath.pathGetUserATs = js.getString("get_token_and_ts");
            OrgConfigPath.pathNotify = js.getString("android_huantv_callback");
            OrgConfigPath.pathQueryOrder = js.getString("get_goods_report");

            OLog.d("-------SplashModel----getCfgInfo", "pathNotify  " + OrgConfigPath.pathNotify);
            OrgConfigPath.PayCallback = js.getString("android_google_callback");

            result = "OK";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String  getCode(String uid, String channel_id) {

        // Server time is in whole seconds: the millisecond clock is divided by 1000, so 12345678
        // ms becomes 12345.
        long ts = TimeUtils.getCurTimeMills() / 1000;

        List<DParamValue> param = new ArrayList<DParamValue>();
        param.add(new DParamValue("alone", "android"));
        String result = null;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("time", ts+"");
        params.put("channel_id", channel_id);
        params.put("game_id", "256111");
        // The signed string lists channel_id, game_id, time and uid in alphabetical key order,
        // then appends the salt; source, plat_name and paltform are sent but left out of the
        // signature.
        StringBuffer phpMD5Param = new StringBuffer();
        phpMD5Param.append("channel_id="+channel_id+"&game_id=256111&time="+ts+"&uid="+uid);
        phpMD5Param.append("SIGN_SALT_PLACEHOLDER");
        String md5Str = LSign.getMD5(phpMD5Param.toString());
        params.put("source","google_play");
        params.put("plat_name","google_play");
        params.put("paltform","2");


        try {


            params.put("sign", md5Str);
            String jsw = new DefaultHttp().createPostEncrypt().url(OrgConfigPath.pathGetCode).setExpress(UrlParam.getHashValues(param)).setParam(params).getResultSynBeString();
            OLog.i("------SplashModel--getCode---", " getCode " + jsw);
            JSONObject js = new JSONObject(jsw);
            // Only a status of 1 yields a code; any other status leaves result null, as does a
            // missing data or code key, since the JSONException is caught below.
            if (js.getInt("status") == 1) {
                result = js.getJSONObject("data").getString("code");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches a token and its timestamp for the channel, returning them as a two-element array
     * {token, ts}, or null when the status is not 1 or the request fails. The express list is sent
     * empty.
     */
    public String[] getUserATs(String channel_id) {
        long ts = TimeUtils.getCurTimeMills() / 1000;

        List<DParamValue> param = new ArrayList<DParamValue>();
        String[] result = null;

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("channel_id", channel_id);
        params.put("game_id", "256111");
        params.put("time", ts + "");

        StringBuffer phpMD5Param = new StringBuffer();
        phpMD5Param.append("channel_id="+channel_id+"&game_id=256111&time="+ts);
        phpMD5Param.append("SIGN_SALT_PLACEHOLDER");
        String md5Str = LSign.getMD5(phpMD5Param.toString());
        params.put("sign",md5Str);

        try {


            String jsw = new DefaultHttp().createGet().url(OrgConfigPath.pathGetUserATs).setExpress(UrlParam.getHashValues(param)).setParam(params).getResultSynBeString();
            OLog.i("------SplashModel--getUserATs---", " getUserATs " + jsw);
            JSONObject js = new JSONObject(jsw);
            if (js.getInt("status") == 1) {
                JSONObject data = js.getJSONObject("data");
                String token = data.getString("token");
                String tss = data.getString("ts");
                result = new String[]{token, tss};
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Creates an order for goods_num units. The returned array always has three slots, order,
     * price and goods_name, and on any failure it comes back with all three null rather than as
     * null itself, so callers must check result[0].
     */
    public String[] getGenerateOrder(String code, String token, String channel_id, String ts, String goods_num) {

        List<DParamValue> param = new ArrayList<DParamValue>();
        param.add(new DParamValue("alone", "android"));
        String[] result = new String[3];

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("ts", ts+"");
        params.put("token", token);
        params.put("code", code);
        params.put("game_id", "256111");
        params.put("goods_id", "9999");
        params.put("goods_num", goods_num);
        params.put("channel_id", channel_id);
        params.put("channel_type", "2");
        // The signed fields run in alphabetical key order, channel_id through ts, and the key
        // follows a final ampersand; ip_addr, which carries DeviceUtils.getdeviceId(), and the
        // sign itself are added after the MD5 is taken and are not covered by it.
        StringBuffer phpMD5Param = new StringBuffer();
        phpMD5Param.append("channel_id=" + channel_id);
        phpMD5Param.append("&channel_type=2");
        phpMD5Param.append("&code=" + code);
        phpMD5Param.append("&game_id=256111");
        phpMD5Param.append("&goods_id=9999");
        phpMD5Param.append("&goods_num=" + goods_num);
        phpMD5Param.append("&token=" + token);
        phpMD5Param.append("&ts=" + ts + "&ORDER_SIGN_KEY_PLACEHOLDER");
        String md5Str = LSign.getMD5(phpMD5Param.toString());
        params.put("ip_addr", DeviceUtils.getdeviceId());
        params.put("sign", md5Str);

        try {
            String jsw = new DefaultHttp().createPostEncrypt().url(OrgConfigPath.pathGenerate).setExpress(UrlParam.getHashValues(param)).setParam(params).getResultSynBeString();
            JSONObject js = new JSONObject(jsw);
            OLog.i("--------SplashModel--getGenerateOrder---", "----getGenerateOrder " + js);

            if (js.getInt("status") == 1) {
                JSONObject data = js.getJSONObject("data");
                result[0] = data.getString("order");
                result[1] = data.getString("price");
                result[2] = data.getString("goods_name");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Sends the same four values twice, as the parameter map and as the express list, and signs
     * them in insertion order uid, plat_id, goods_id, gindex rather than alphabetically. An empty
     * data array makes getString(0) throw, which the catch absorbs.
     */
    public String quertOrder(String uid, String channel_id) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("uid", uid);
        params.put("plat_id", channel_id);
        params.put("goods_id", "1");
        params.put("gindex", "256111");

        List<DParamValue> param = new ArrayList<DParamValue>();
        param.add(new DParamValue("uid", uid));
        param.add(new DParamValue("plat_id", channel_id));
        param.add(new DParamValue("goods_id", "1"));
        param.add(new DParamValue("gindex", "256111"));

        StringBuffer phpMD5Param = new StringBuffer();
        phpMD5Param.append("uid=" + uid + "&plat_id=" + channel_id + "&goods_id=1&gindex=256111");
        phpMD5Param.append("SIGN_SALT_PLACEHOLDER");
        String md5Str = LSign.getMD5(phpMD5Param.toString());

        try {

            params.put("sign", md5Str);
            String jsw = new DefaultHttp().createGet().url(OrgConfigPath.pathQueryOrder).setExpress(UrlParam.getHashValues(param)).setParam(params).getResultSynBeString();


            JSONObject js = new JSONObject(jsw);
            if (js.getInt("status") == 1) {
                JSONArray dataArray = js.getJSONArray("data");
                String dd = dataArray.getString(0);


                if (!TextUtils.isEmpty(dd)) {
                    int num = Integer.valueOf(dd);


                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reports a completed purchase to PayCallback and returns 1 when the server answers status 1,
     * otherwise 2, including on a network or parse error. jiage is sent whole as total_fee and
     * divided by 100 with integer division for coin_num, so 650 gives coin_num 6.
     */
    public int sendServerNotry(String code, String token, String channel_id, String ts, String uid, String cgOreder, String googleOrder, int jiage, String googID) {
        // The signature covers token, ts, gindex, cg_order_id, trade_no, ext, plat_id, coin_num
        // and code in that order; goods_id, channel_type and total_fee are sent unsigned.
        StringBuffer phpMD5Param = new StringBuffer();
        phpMD5Param.append("token=" + token + "&ts=" + ts + "&gindex=256111");
        phpMD5Param.append("&cg_order_id=" + cgOreder + "&trade_no=" + googleOrder + "&ext=" + uid);
        phpMD5Param.append("&plat_id=" + channel_id + "&coin_num=" + jiage / 100 + "&code=" + code);
        phpMD5Param.append("SIGN_SALT_PLACEHOLDER");
        String md5Str = LSign.getMD5(phpMD5Param.toString());

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("ts", ts);
        params.put("gindex", "256111");
        params.put("cg_order_id", cgOreder);
        params.put("trade_no", googleOrder);
        params.put("ext", uid);
        params.put("plat_id", channel_id);
        params.put("coin_num", "" + jiage / 100);
        params.put("code", code);
        params.put("sign", md5Str);
        params.put("goods_id", "9999");
        params.put("channel_type", "2");
        params.put("total_fee", "" + jiage);

        try {
            String jsw = new DefaultHttp().createGet().url(OrgConfigPath.PayCallback).setParam(params).getResultSynBeString();
            if (new JSONObject(jsw).getInt("status") == 1) {
                OLog.d("DSDS", "购买上报成功");
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OLog.d("DSDS", "购买上报失败");
        return 2;
    }

}
