/*
 * Empty marker type for the media server; it declares no methods.
 */
package com.baidu.cyberplayer.dlna;

public interface IDLNAMediaServer {}
