/*
 * A serializable config with no fields; it does not extend StrategyConfig, so it carries no
 * interval.
 */
package com.fenvitec.boluofan.newbean.ad.strategy;

import java.io.Serializable;

public class SearchStrategyConfig implements Serializable {

    public SearchStrategyConfig() {}

    @Override
    public String toString() {
        return "StrategyConfig{" +
                '}';
    }
}
