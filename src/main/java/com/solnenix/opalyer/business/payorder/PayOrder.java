/*
 * Gets a portal order id on a worker thread by chaining three SplashModel calls (user code, then
 * token and timestamp, then order generation), skipping the rest once one yields null. Success
 * stores the token and timestamp in MyApplication.appInfo and the id in order, then reports 20001.
 * Any null reports -10001, and the listener is called on the worker thread.
 */
package com.solnenix.opalyer.business.payorder;

import com.solnenix.opalyer.business.SplashModel;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;
import com.solnenix.player.MyApplication;
import com.solnenix.player.listener.Callback;
import com.solnenix.player.listener.IParameter;
import com.solnenix.player.user.User;

public class PayOrder {
    private String order;

    public String getOrder() {
        return order;
    }

    public void startPay(final String goods_num, final Callback.OnPayFinishListener l) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SplashModel model = new SplashModel();
                String channel = OrgConfigPath.channelId;
                User user = MyApplication.appInfo;
                // Set even if later steps fail, so a failed attempt still replaces the previous
                // code.
                user.code = model.getCode(MyApplication.ssoid, channel);
                String[] ats = user.code == null ? null : model.getUserATs(channel);
                String[] generated = ats == null ? null : model.getGenerateOrder(user.code, ats[0], channel, ats[1], goods_num);
                if (generated != null && generated[0] != null) {
                    user.token = ats[0];
                    user.ts = ats[1];
                    order = generated[0];
                    l.onSuccess(new IParameter(20001, ""));
                } else {
                    l.onFailed(new IParameter(-10001, ""));
                }
            }
        }).start();
    }
}
