package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan access SDK (a sign-in and billing service that can't be had
 * here): the player info upload result, 0 for success.
 */
public class GPUploadPlayerInfoResult {
    public int mResultCode;
}
