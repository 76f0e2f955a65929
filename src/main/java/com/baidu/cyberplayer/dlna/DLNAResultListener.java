/*
 * Callback contract for media server results: service start and stop, file registration with its
 * URL, metadata setting and reset, each with a success flag, error code and error text.
 */
package com.baidu.cyberplayer.dlna;

public interface DLNAResultListener {
    public void onStartService(boolean succeed,int errorCode,String errorInfo);
    public void onFileRegistered(boolean succeed, String url, int errorCode,String errorInfo);
    public void onStopService(boolean succeed,int errorCode,String errorInfo);
    public void onSetMediaMetaData(boolean succeed,int errorCode,String errorInfo);
    public void onReset(boolean succeed,int errorCode,String errorInfo);
}
