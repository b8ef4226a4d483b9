package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan access SDK (a sign-in and billing service that can't be had
 * here): the payment result, 4 for cancelled.
 */
public class GPPayResult {
    public int mErrCode;
}
