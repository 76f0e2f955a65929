/*
 * Content-tree entry for one playable resource, adding protocol info, a resource URL and format
 * text to the ContentItem fields through plain getters and setters.
 */
package com.baidu.cyberplayer.dlna;

public class ResourceItem extends ContentItem {

    private String protocolInfo;
    private String resURL;
    private String format;

    public String getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(String protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public String getResURL() {
        return resURL;
    }

    public void setResURL(String resURL) {
        this.resURL = resURL;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

}
