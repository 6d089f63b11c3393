package com.garvedor.bean.source;

/**
 * The server's answer to a sign: a result other than 0 wins coin points (the reward page).
 */
public class SignResult {

    private int result;
    private int coin;

    public int getResult() {
        return result;
    }

    public int getCoin() {
        return coin;
    }
}
