/*
 * Counts a collection's elements and treats null as empty, returning 0.
 */
package com.pribevan.utils;

import java.util.Collection;

public class ListUtils {

    public static int getSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }
}
