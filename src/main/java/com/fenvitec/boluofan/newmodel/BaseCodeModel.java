/*
 * Concrete NewBaseModel that can be built with the default code or a given one.
 */
package com.fenvitec.boluofan.newmodel;

public class BaseCodeModel extends NewBaseModel {

    public BaseCodeModel() {
    }

    public BaseCodeModel(int statusCode) {
        // Overwrites the -101 that NewBaseModel's no-arg constructor sets first.
        this.code = statusCode;
    }


}
