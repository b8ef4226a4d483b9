package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan access SDK (a sign-in and billing service that can't be had
 * here): the exit dialog result, 1 for confirmed.
 */
public class GPExitResult {
    public int mResultCode;
}
