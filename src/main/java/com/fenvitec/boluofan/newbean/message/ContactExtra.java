/*
 * Carries one extra attribute of a contact, its signType string, with a toString that prints it.
 */
package com.fenvitec.boluofan.newbean.message;

import java.io.Serializable;

public class ContactExtra implements Serializable {

    public String signType;


    @Override
    public String toString() {
        return "ContactExtra{" +
                "signType='" + signType + '\'' +
                '}';
    }
}
