package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan access SDK (a sign-in and billing service that can't be had
 * here): hears the exit dialog result.
 */
public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
