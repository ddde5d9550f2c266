/*
 * Pay-result listener. PayOrder invokes it from a worker thread with an IParameter code.
 */
package com.solnenix.player.listener;

public interface Callback {
    interface OnPayFinishListener {
        void onSuccess(IParameter iParameter);

        void onFailed(IParameter iParameter);
    }
}
