/*
 * Empty class with no fields or methods.
 */
package com.fenvitec.boluofan.newbean.downloader;

public class Demo {
}
