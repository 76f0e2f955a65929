/*
 * Checked exception for DLNA failures that carries only a message, with no cause or error code.
 */
package com.baidu.cyberplayer.dlna;

public class DLNAException extends Exception {
    
    private static final long serialVersionUID = 1L;

    public DLNAException(String message){
        super(message);
    }
}
