package com.yjlc.net;

/**
 * Receives a request's parsed data, or its failure message text.
 */
public interface RequestListener {
    void successBack(Object object);

    void failBack(Object object);
}
