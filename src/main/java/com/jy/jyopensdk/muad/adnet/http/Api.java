/*
 * Holds one string constant: the HTTP endpoint named for ad requests.
 */
package com.jy.jyopensdk.muad.adnet.http;

public class Api {
    public static final String AD_REQUEST = "http://ssa.adserver.example/api";
}
