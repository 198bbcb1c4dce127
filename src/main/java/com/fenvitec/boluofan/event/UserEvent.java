/*
 * Defines user-related messages as nested types, from login results and logout codes to
 * collection, circle and profile changes; many are empty and signal only by class, and the outer
 * string constants hold plain type values.
 */
package com.fenvitec.boluofan.event;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class UserEvent {

    public static class LoginKickOff {
    }

    public static class LoginError{

    }

    public static class LoginSuccess{
        public static final int JUMP_TYPE_DIALOG =2; //跳转到Dialog
        public int jumpType =0;

        /**
         * The only constructor overwrites the 0 default, so jumpType is always the argument, for
         * example JUMP_TYPE_DIALOG (2).
         */
        public LoginSuccess(int jumpType ){
            this.jumpType =jumpType;
        }
    }

    public static class Logining{
        public int resultCode ;
        public int platform; //平台号
        /**
         * Takes platform first and resultCode second, the reverse of the field order.
         */
        public Logining(int platform, int resultCode){
            this.resultCode =resultCode;
            this.platform =platform;
        }
    }

    public static class Logout{
        private int code = 0;
        /**
         * Leaves code at 0.
         */
        public Logout() {

        }
        public Logout(int code){
            this.code =code;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
    public static class UserFeedEvent{

    }
    public static class CollectFeedNullEvent {

    }

    public static class EditInfoEvent {
        public EditInfoEvent(int type) {
            this.type = type;
        }
        public int type;
    }

    public static class VersionRedDotEvent{

    }

    public static class MineCollectRedStateEvent {
    }

    public static class MineCollectionActivityRedDotEvent {
    }

    /**
     * BgImgEvent and EditInfoEvent both carry a single int type set by their constructor.
     */
    public static class BgImgEvent {
        public BgImgEvent(int type) {
            this.type = type;
        }
        public int type;

    }

    public static class HistoryEvent {


    }

    public static class MineDataChangeEvent {


        public MineDataChangeEvent(String type) {
            this.type = type;
        }
        public String type;

    }

    public static class FocusCircleEvent {


        public FocusCircleEvent(String type, int position) {
            this.type = type;
            this.position = position;
        }
        public String type;
        public int position;

    }

    /**
     * Each value equals its constant name in lower case; for example, TYPE_MY is "type_my" and
     * CIRCLE_ALL is "circle_all".
     */
    public static final String TYPE_MY  ="type_my";
    public static final String POSITION_TYPE  ="position_type";
    public static final String TYPE_ALL  ="type_all";

    public static final String CIRCLE_ALL  ="circle_all";
    public static final String CIRCLE_MY  ="circle_my";

    public static class RefreshCircleEvent {

        public RefreshCircleEvent(String type) {
            this.type = type;
        }
        public String type;

    }

    public static class CollectStateChangedEvent {

        public CollectStateChangedEvent(String id) {
            this.id = id;
        }

        public String id ;

    }

    public static class CollectDeleteStateEvent {

        /**
         * Codes for editState: -1 all, 0 empty, 1 part; the constructor stores any int without
         * checking it.
         */
        public final static int EDIT_STATE_ALL = -1;
        public final static int EDIT_STATE_EMPTY = 0;
        public final static int EDIT_STATE_PART = 1;

        public CollectDeleteStateEvent(String collectType, int editState) {
            this.collectType = collectType;
            this.editState = editState;
        }
        public String collectType;
        public int editState;

    }

    public static class CollectRedDotNotifyEvent{

        /**
         * The Boolean argument is unboxed into the primitive field, so passing null throws
         * NullPointerException.
         */
        public CollectRedDotNotifyEvent(Boolean isShowRedDot ){
            this.isShowRedDot =isShowRedDot;
        }

       public  boolean isShowRedDot ;
    }

}
