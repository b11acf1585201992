/*
 * Guard that throws NullPointerException with the caller's message when an argument is null.
 */
package com.jy.jyopensdk.muad.adnet.utils;

public class Preconditions {
    /**
     * 参数为null时抛出带message的NullPointerException。
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
