/*
 * Base ad strategy config holding one interval value, which stays 0 unless a subclass such as
 * CircleStrategyConfig or a caller sets it.
 */
package com.fenvitec.boluofan.newbean.ad.strategy;

import java.io.Serializable;

public class StrategyConfig implements Serializable {
    public long interval;

    public StrategyConfig(){}

    @Override
    public String toString() {
        return "StrategyConfig{" +
                "interval=" + interval +
                '}';
    }
}
