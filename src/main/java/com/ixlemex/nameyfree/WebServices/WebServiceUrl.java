package com.ixlemex.nameyfree.WebServices;

/**
 * The single server address every request is posted to, and the key handed to the YouTube
 * thumbnail views.
 */
public class WebServiceUrl {

    public static String baseUrl = System.getProperty("server.baseUrl", "http://127.0.0.1:8088/api");

    // The YouTube player is a stand-in here, so any placeholder key will do.
    public static String YOUTUBE_API_KEY = "YOUTUBE_API_KEY";
}
