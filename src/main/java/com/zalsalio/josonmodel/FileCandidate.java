/*
 * Holds three URLs, an MP3 stream, an MP3 download and a video, each exposed by a getter.
 */
package com.zalsalio.josonmodel;

public class FileCandidate {
    private String mp3Url;
    private String mp3UrlDownload;
    private String videoUrl;

    public String getMp3Url() {
        return mp3Url;
    }

    public String getMp3UrlDownload() {
        return mp3UrlDownload;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
