package com.dalretec.modellib.net;

/**
 * The server address. StartActivity replaces it with the stored URL_DM setting when one is set;
 * ApiGenerator sends every request there.
 */
public class ResultCallback {
    public static String baseUrl = "https://app.example/";
}
