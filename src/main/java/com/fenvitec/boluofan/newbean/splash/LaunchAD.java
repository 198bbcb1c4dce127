/*
 * Holds a launch-screen ad for Config.splashScreen: its ops type and ops id, its own id, an image
 * key, and an int timing.
 */
package com.fenvitec.boluofan.newbean.splash;

import java.io.Serializable;

public class LaunchAD implements Serializable {

    public String opsType;
    public String opsId;
    public String id;
    public String imageKey;
    public int timing;

    @Override
    public String toString() {
        // timing is printed inside quotes, as timing='3'.
        return "LaunchAD{" +
                "imageKey='" + imageKey + '\'' +
                ", opsId='" + opsId + '\'' +
                ", opsType='" + opsType + '\'' +
                ", id='" + id + '\'' +
                ", timing='" + timing + '\'' +
                '}';
    }

}
