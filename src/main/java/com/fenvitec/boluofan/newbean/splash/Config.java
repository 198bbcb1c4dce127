/*
 * Holds app-wide settings from one config payload. It carries host addresses, device and launch
 * image strings, image format and quality, page and review numbers, messages, a share host, a
 * launch ad, a home module list and text notices.
 */
package com.fenvitec.boluofan.newbean.splash;

import java.io.Serializable;
import java.util.List;

public class Config implements Serializable {

    public String apiHost;
    public String host;
    public String imageHost;
    public String device;
    public String launchImg;
    public String launchImg2;
    public String launchImg3;
    public String imageFormat;
    /**
     * Declared Integer rather than int, so it is null until set and must be checked before
     * unboxing.
     */
    public Integer pageNumber;
    public String reviewNumber;
    public int quality;
    public String userBannedMessage;
    public String shareHost;
    public LaunchAD splashScreen;
    public String version;
    /**
     * An object created with new starts at 3600 (60 * 60) rather than 0.
     */
    public int pullAdsInterval = 60 * 60;
    /**
     * Starts true, so ads stay on until something sets this to false.
     */
    public boolean showAds = true;
    public List<String> homeModule;
    public String copyrightNotice;
    public String serviceAgreement;

    @Override
    public String toString() {
        return "Config{" +
                "apiHost='" + apiHost + '\'' +
                ", host='" + host + '\'' +
                ", imageHost='" + imageHost + '\'' +
                ", device='" + device + '\'' +
                ", launchImg='" + launchImg + '\'' +
                ", launchImg2='" + launchImg2 + '\'' +
                ", launchImg3='" + launchImg3 + '\'' +
                ", imageFormat='" + imageFormat + '\'' +
                ", pageNumber=" + pageNumber +
                ", reviewNumber='" + reviewNumber + '\'' +
                ", quality=" + quality +
                ", userBannedMessage='" + userBannedMessage + '\'' +
                ", shareHost='" + shareHost + '\'' +
                ", splashScreen=" + splashScreen +
                ", version='" + version + '\'' +
                ", pullAdsInterval=" + pullAdsInterval +
                ", showAds=" + showAds +
                ", homeModule=" + homeModule +
                '}';
    }
}
