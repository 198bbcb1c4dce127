/*
 * Abstract base of the response models; it supplies the status code, message and userId that each
 * subclass inherits.
 */
package com.fenvitec.boluofan.newmodel;

import com.google.gson.annotations.Expose;

public abstract class NewBaseModel {

    @Expose(serialize = false, deserialize = true)
    public int code;
    public String message="";
    public String userId="";


    public NewBaseModel() {
        // A no-arg construction leaves code at -101 rather than 0.
        code = -101;
    }

    public NewBaseModel(int statusCode) {
        code = statusCode;
    }

}
