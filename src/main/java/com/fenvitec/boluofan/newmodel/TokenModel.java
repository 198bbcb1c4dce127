/*
 * Adds only a token string to the NewBaseModel fields and has no toString override.
 */
package com.fenvitec.boluofan.newmodel;

/**
 * 游客Token
 */

public class TokenModel extends NewBaseModel{

    public String token;

}
