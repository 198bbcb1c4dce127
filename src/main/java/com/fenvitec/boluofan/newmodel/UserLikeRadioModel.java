/*
 * Holds a list of UserLikes.UserLike entries one level deeper than UserLikes does: data holds a
 * DataBean, and the list is read through getList.
 */
package com.fenvitec.boluofan.newmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 用户我喜欢的类型听数据
 */

public class UserLikeRadioModel extends NewBaseModel implements Serializable {

    /**
     * Null until set, so check it before calling getList.
     */
    public DataBean data;

    public static class DataBean implements Serializable {


        private List<UserLikes.UserLike> list;

        public List<UserLikes.UserLike> getList() {
            return list;
        }

        public void setList(List<UserLikes.UserLike> list) {
            this.list = list;
        }
    }

}
