/*
 * Pairs a support-library Fragment with a visibility flag, read and written through getters and
 * setters.
 */
package com.fenvitec.boluofan.event;

import android.support.v4.app.Fragment;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class FragmentVisibleEvent {
    private Fragment fragment;

    private boolean   isVisibleToUser;

    /**
     * Leaves fragment null and the flag false until the setters are called.
     */
    public FragmentVisibleEvent() {
    }

    /**
     * Holds a reference to the fragment itself, not a copy.
     */
    public FragmentVisibleEvent(Fragment fragment, boolean isVisibleToUser){
        this.fragment = fragment;
        this.isVisibleToUser =isVisibleToUser;

    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        isVisibleToUser = visibleToUser;
    }
}
