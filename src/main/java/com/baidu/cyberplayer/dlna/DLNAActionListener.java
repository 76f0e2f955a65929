/*
 * Callback contract for the outcome of control actions on render and server devices: enabling and
 * disabling, media URI and metadata, device selection, playback, seek, volume, mute, subtitle
 * switching, protocol queries and browsing. Every callback carries a success flag with an error
 * code and text, and the query callbacks add their result value. The constants name codes for
 * errorCode: small non-positive ACTION_* values for local outcomes and HTTP-style numbers for
 * protocol replies.
 */
package com.baidu.cyberplayer.dlna;

import java.util.List;

public interface DLNAActionListener {
    /**
     * Interface fields are implicitly public static final, so these can be read as
     * DLNAActionListener.OK and so on.
     */
    final static int OK = 200;
    final static int CONTINUE = 100;
    
    /**
     * Zero is success and each local failure kind has its own negative value, so none of them can
     * clash with the positive HTTP-style codes.
     */
    final static int ACTION_SUCCESS = 0;
    final static int ACTION_FAILURE = -1;
    final static int ACTION_INVALID_RENDER = -2;
    final static int ACTION_NULL_POINTER = -3;
    final static int ACTION_AUTH_ERROR = -4;
    final static int ACTION_INVALID_SERVER = -5;
    final static int ACTION_CAN_NOT_BROWSE_ALL = -6;
    
    final static int PARTIAL_CONTENT = 206;
    final static int INVALID_RANGE = 416;
    final static int INVALID_MIME_TYPE = 714;
    final static int PRECONDITION_FAILED = 412;
    
    /**
     * Every code in this interface has a distinct value, so an errorCode can be matched against
     * exactly one constant.
     */
    final static int BAD_REQUEST = 400;
    final static int INVALID_ACTION = 401;
    final static int INVALID_VAR = 404;
    final static int ACTION_FAILED = 501;
    final static int OUT_OF_SYNC = 403;
    final static int INVALID_ARGS = 402;
    final static int INTERNAL_SERVER_ERROR = 500;
    
    public void onEnableDLNA(boolean succeed, int errorCode, String errorInfo);
    
    public void onDisableDLNA(boolean succeed, int errorCode, String errorInfo);
    
    public void onSetMediaURI(boolean succeed, int errorCode, String errorInfo);
    
    public void onSetMediaMetaData(boolean succeed, int errorCode, String errorInfo);

    public void onSelectRenderDevice(boolean succeed, int errorCode, String errorInfo);
    
    public void onSelectServerDevice(boolean succeed, int errorCode, String errorInfo);
    
    public void onPlay(boolean succeed, int errorCode, String errorInfo);

    public void onPause(boolean succeed, int errorCode, String errorInfo);
    
    public void onStop(boolean succeed, int errorCode, String errorInfo);
    
    public void onSeek(boolean succeed, int errorCode, String errorInfo);

    public void onGetVolume(boolean succeed, int volume, int errorCode, String errorInfo);
    
    public void onSetVolume(boolean succeed, int errorCode, String errorInfo);

    public void onGetMute(boolean succeed, boolean mute, int errorCode, String errorInfo);
    
    public void onSetMute(boolean succeed, int errorCode, String errorInfo);
    
    public void onSetSubSwitch(boolean succeed, int errorCode, String errorInfo);

    public void onGetSupportedProtocols(boolean succeed, String infoType, int errorCode, String errorInfo);

    /**
     * The list is typed as the ContentItem base, so its entries can be containers, files or
     * resources, told apart by their content type; onBrowseFileItems gives only FileItem entries.
     */
    public void onBrowse(boolean succeed, List<ContentItem> items, int errorCode, String errorInfo);
    
    public void onBrowseFileItems(boolean succeed, List<FileItem> items, int errorCode, String errorInfo);
}
