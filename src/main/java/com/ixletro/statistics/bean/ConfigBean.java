package com.ixletro.statistics.bean;

import com.ixletro.statistics.util.NetworkUtils;

/**
 * Upload settings of the statistics module.
 */
public class ConfigBean {
    /**
     * The network type (NetworkUtils.getNetworkTypeStr) on which records are uploaded.
     */
    public static String networkStatus = NetworkUtils.NETWORK_WIFI;
}
