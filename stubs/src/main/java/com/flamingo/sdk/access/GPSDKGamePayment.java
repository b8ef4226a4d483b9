package com.flamingo.sdk.access;

import android.app.Activity;

/**
 * Stand-in for the Guopan access SDK (a sign-in and billing service that can't be had
 * here): a payment order.
 */
public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public float mItemOrigPrice;
    public String mItemId;
    public int mItemCount;
    public String mSerialNumber;
    public Activity mCurrentActivity;
    public String mReserved;

    @Override
    public String toString() {
        return "{item:" + mItemName + ",des:" + mPaymentDes + ",price:" + mItemPrice + ",origPrice:" + mItemOrigPrice + ",id:" + mItemId
                + ",count:" + mItemCount + ",serial:" + mSerialNumber + ",reserved:" + mReserved + "}";
    }
}
