package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan access SDK (a sign-in and billing service that can't be had
 * here): hands out the api object.
 */
public interface Callback {
    void onCallBack(IGPApi api);
}
