/*
 * Content-tree entry for one file; it adds an optional resource item, protocol info, resource URL,
 * byte size, date text and MIME type to the ContentItem fields, each a plain settable property
 * with no checks.
 */
package com.baidu.cyberplayer.dlna;

public class FileItem extends ContentItem {

    private ResourceItem resItem;
    private String protocolInfo;
    private String resURL;
    /**
     * A long, so sizes beyond the int range fit; zero until set.
     */
    private long size;
    /**
     * Kept as text and never parsed, so its format is whatever the setter is given.
     */
    private String date;
    private String mimeType;

    public ResourceItem getResItem() {
        return resItem;
    }

    public void setResItem(ResourceItem resItem) {
        this.resItem = resItem;
    }

    public String getResURL() {
        return resURL;
    }

    public void setResURL(String resURL) {
        this.resURL = resURL;
    }

    public String getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(String protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

}
