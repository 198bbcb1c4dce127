/*
 * Defines focus messages: two empty types that signal only by class, and ChangedFocusState, which
 * pairs a user id with a focus flag.
 */
package com.fenvitec.boluofan.event;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class FocusEvent {

    public static class RefreshFocusList{

    }

    public static class ChangedFocusState{
        public String userId;
        public boolean isFocus ;

        public ChangedFocusState(String userId,boolean isFocus){
            this.userId = userId;
            this.isFocus = isFocus;
        }
    }

    public static class RefreshUserHomeData{

    }
}
