/*
 * Two static helpers: a test that treats null like an empty collection, and a println to standard
 * output.
 */
package com.ixletro.statistics.util;

import java.util.Collection;

public class GZSimpleUtils {

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static void outPrintln(String msg) {
        System.out.println(msg);
    }
}
