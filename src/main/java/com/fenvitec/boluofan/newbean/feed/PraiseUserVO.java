/*
 * Serializable holder for one user's id, nickname, profile URL, signature and signType, plus the
 * feedId it belongs with; every field is public and mutable, and toString prints all six.
 */
package com.fenvitec.boluofan.newbean.feed;

import java.io.Serializable;

public class PraiseUserVO implements Serializable {

    public String userId;
    public String nickName;
    public String profileUrl;
    public String signature;
    public String feedId;
    public String signType;
    
    public PraiseUserVO() {
        super();
    }
    
    /**
     * Leaves feedId null; callers assign that public field separately after construction.
     */
    public PraiseUserVO(String userId, String nickName, String profileUrl,
            String signature, String signType) {
        super();
        this.userId = userId;
        this.nickName = nickName;
        this.profileUrl = profileUrl;
        this.signature = signature;
        this.signType = signType;
    }


    @Override
    public String toString() {
        return "PraiseUserVO [userId=" + userId + ", nickName=" + nickName + ", profileUrl="
                + profileUrl + ", signature=" + signature + ", feedId=" + feedId + ", signType="
                + signType + "]";
    }
    
    
}
