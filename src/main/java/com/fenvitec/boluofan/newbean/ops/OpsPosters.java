/*
 * Serializable record for one poster: title, cover key, reference id and type, priority, module
 * and poster id as public strings, with a boolean as well.
 */
package com.fenvitec.boluofan.newbean.ops;

import java.io.Serializable;

public class OpsPosters implements Serializable {
    /**
     * title : 广告3
     * coverKey : 6f4aff8c5e5c44f78197a050e62019b2
     * refId : aa
     * refType : URL
     * priority : 2
     * module : LOGO
     * posterId: 09e143d724a2449b8d57f9c5f05ab0e9
     */

    public String title;
    public String coverKey;
    public String refId;
    public String refType;
    /**
     * Held as a string, so text comparison puts "2" after "10"; convert it before ordering.
     */
    public String priority;
    public String module;
    public String posterId;
    public String posterTitle;
    public boolean ad;
    @Override
    public String toString() {
        // posterTitle is not printed here.
        return "OpsPosters{" +
                "title='" + title + '\'' +
                ", coverKey='" + coverKey + '\'' +
                ", refId='" + refId + '\'' +
                ", refType='" + refType + '\'' +
                ", priority='" + priority + '\'' +
                ", module='" + module + '\'' +
                ", posterId='" + posterId + '\'' +
                ", ad='" + ad + '\'' +
                '}';
    }
}
