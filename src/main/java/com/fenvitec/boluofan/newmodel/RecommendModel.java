/*
 * Empty subclass of NewBaseModel that adds no fields or behaviour of its own.
 */
package com.fenvitec.boluofan.newmodel;

public class RecommendModel extends NewBaseModel{
	
}
