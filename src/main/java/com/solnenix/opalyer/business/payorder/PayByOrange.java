/*
 * Runs a purchase in two stages and reports the outcome through the caller's OnPayFinishListener.
 * pay asks PayOrder to create an order; its listener, on code 20001, closes the progress dialog
 * and hands the order string to startSDKPay, which drives GaPlay through a state callback.
 * GaPlay's states are translated back into codes on that same pay listener: -100001 becomes the
 * caller's success and 200001 its failure. Both listeners live in instance fields that each call
 * overwrites, so a second call on one instance redirects callbacks still pending from the first.
 */
package com.solnenix.opalyer.business.payorder;

import android.content.Context;
import android.util.Log;

import com.solnenix.independent.UnityMainAcitivity;
import com.solnenix.opalyer.business.sdk.GaPlay;
import com.solnenix.opalyer.root.orglog.OLog;
import com.solnenix.player.listener.Callback;
import com.solnenix.player.listener.IParameter;

public class PayByOrange {


    Callback.OnPayFinishListener onPayFinishListener ;
    private GaPlay.onFinfishListener finfishListener ;
    /**
     * flowerNum is the unit count and amount is that times 100, e.g. 6 gives 600, used as the SDK
     * price and divided back to 6 for the product id. context must be a UnityMainAcitivity,
     * because the dialog branches cast it.
     */
    public void pay(final Context context, final int flowerNum, final Callback.OnPayFinishListener finishListener){
        Log.i("DSDS","Start Pay : " + flowerNum);
        final PayOrder payOrder = new PayOrder();
        final int amount = flowerNum*100;


        onPayFinishListener  = new Callback.OnPayFinishListener() {
            @Override
            public void onSuccess(IParameter iParameter) {
                OLog.i("-------pay---","onSuccess code"+iParameter.code);
                // Codes not listed here are ignored, so the caller hears nothing for them. -100001
                // is what startSDKPay's callback sends after state 2.
                switch (iParameter.code){
                    case 20001:
                            // order generated, start the SDK payment
                            ((UnityMainAcitivity)context).cancelProgressDialog();
                            String orederString = payOrder.getOrder();
                        Log.i("DSDS","getOrder成功");
                        OLog.i("-------pay---","onSuccess orederString "+orederString);

                            String extString = orederString +"_256111_739209_"+flowerNum;
                        OLog.i("-------pay---","onSuccess extString "+extString);
                        // Passes the onPayFinishListener field as read now, so SDK results flow
                        // back into this same switch.
                        startSDKPay(orederString,amount,onPayFinishListener);

                        break;
                    case -100001:
                        finishListener.onSuccess(iParameter);
                        break;
                }
            }

            @Override
            public void onFailed(IParameter iParameter) {
                // -10001 is order creation failing, which reaches here before any dialog was
                // closed, so it closes the dialog itself; 200001 comes from the SDK stage, after
                // 20001 already closed it.
                switch (iParameter.code) {
                    case -10001:
                        OLog.i("-------pay---","onFailed onGenerateOrderFail");
                        ((UnityMainAcitivity) context).cancelProgressDialog();
                        finishListener.onFailed(iParameter);
                        break;
                    case 200001:
                        OLog.i("-------pay---","onFailed onPayBySDKFail");
                        finishListener.onFailed(iParameter);
                        break;
                }
            }
        };

        payOrder.startPay(flowerNum+"",onPayFinishListener);
    }



    public void startSDKPay(final String orederString, final int amount, final Callback.OnPayFinishListener payFinishListener){
        OLog.i("----------startSDKPay---","orederString "+orederString+"amount "+amount);
        // Replaces the finfishListener field; states 5 and 4 pass that field, read when the
        // callback runs, back into onApliayBySDK so later states land in this same switch.
        finfishListener = new GaPlay.onFinfishListener() {
            @Override
            public void onFinfish(int state) {
                OLog.i("----------startSDKPay---","----onFinfish "+state);
                IParameter iParameter;

                switch (state) {
                    // State 3 only logs; success is reported on state 2, as -100001.
                    case 3:
                        OLog.i("----------startSDKPay---", "finshBuyGASSuess ");
                        break;
                    case 2:
                        //消耗成功
                        OLog.i("----------startSDKPay---", "finshConsumptionSuess ");
                        iParameter = new IParameter(-100001,"");
                        payFinishListener.onSuccess(iParameter);
                        break;
                    case -3:
                        //消耗失败
                        OLog.i("----------startSDKPay---", "finshConsumptionFail  购买失败");
                        iParameter = new IParameter(200001,"購買失败");
                        payFinishListener.onFailed(iParameter);
                        break;
                    // Both 5 and 4 launch the SDK purchase with product id "google_hougong_" plus
                    // amount/100 and price amount, e.g. amount 600 gives google_hougong_6 and
                    // "600".
                    case 5: //下单成功后直接拉起购买
                        OLog.i("----------startSDKPay---", "finshSuessCreadOrder ");
                        GaPlay.getInstance().onApliayBySDK("google_hougong_" + amount / 100, "" + amount, orederString, finfishListener);
                        break;
                    case 4:

                        OLog.i("----------startSDKPay---", "finshSuessSendServer  购买失败");
                        GaPlay.getInstance().onApliayBySDK("google_hougong_" + amount / 100, "" + amount, orederString, finfishListener);
                        break;
                    case -5:
                        OLog.i("----------startSDKPay---", "finshFailSendServer  购买失败");
                        iParameter = new IParameter(200001,"");
                        payFinishListener.onFailed(iParameter);
                        break;
                    default:
                        iParameter = new IParameter(200001,"网络异常");
                        payFinishListener.onFailed(iParameter);

                        break;
                }
            }
        };

        GaPlay.getInstance().startPayNew(finfishListener);
    }


}
