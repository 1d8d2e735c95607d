/*
 * Mutable holder pairing a video URL with its title.
 */
package com.bravotra.viwooaudioformat.parse;

public class DouyinVideo {
    public String videoUrl;
    public String title;

    public DouyinVideo(String videoUrl, String title) {
        this.videoUrl = videoUrl;
        this.title = title;
    }
}
