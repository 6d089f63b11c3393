package com.garvedor.bean.source;

/**
 * One of the teacher's courses of the day with its sign.
 */
public class SourceRealSign {

    private SourceBean source;
    private SignBean onlySign;

    public SourceBean getSource() {
        return source;
    }

    public SignBean getOnlySign() {
        return onlySign;
    }
}
