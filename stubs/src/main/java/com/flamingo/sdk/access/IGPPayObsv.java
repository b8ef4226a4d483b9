package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan access SDK (a sign-in and billing service that can't be had
 * here): hears the payment result.
 */
public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
