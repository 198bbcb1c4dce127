package com.fenvitec.boluofan.newbean.novel.contribute;

/**
 * Base of the novel-contribution EventBus payloads: a result code telling receivers what happened.
 */
public class BaseNovelEventBean {

    protected int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
