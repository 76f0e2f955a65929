/*
 * Plain mutable holder for one media item's data: a video URL and MIME type, a script URL and MIME
 * type, a title and a script-opened flag, each reached only through its paired getter and setter.
 */
package com.baidu.cyberplayer.dlna;

public class AVMetaData {
    
    /**
     * The string fields start as empty strings, not null, so a getter returns "" until its setter
     * is called, unless the setter is given null.
     */
    private String videoURL = "";
    private String scriptURL = "";
    private String title = "";
    private String mimeType = "";
    private String scriptMimeType = "";
    /**
     * Defaults to true until setScriptOpened changes it.
     */
    private boolean scriptOpened = true;

    public String getScriptMimeType() {
        return scriptMimeType;
    }

    public void setScriptMimeType(String scriptMimeType) {
        this.scriptMimeType = scriptMimeType;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getScriptURL() {
        return scriptURL;
    }

    public void setScriptURL(String scriptURL) {
        this.scriptURL = scriptURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setScriptOpened(boolean opened) {
        scriptOpened = opened;
    }

    public boolean getScriptOpened() {
        return scriptOpened;
    }
}
