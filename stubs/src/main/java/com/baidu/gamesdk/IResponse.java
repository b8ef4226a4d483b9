package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu game SDK (a sign-in and billing service): the answer to a request.
 */
public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
