/*
 * Handler on the provider's loop thread that turns message codes into MediaServer work. Each case
 * acts on the owning provider, reached through the thread, and then reports through its listener
 * with a flag, a code and text. Start and stop pass on the server's boolean result. Metadata
 * builds a SharedFolder from the tag and path in the message bundle and installs it. A media URI
 * registers a file and returns its URL, and reset clears the current folder.
 */
package com.baidu.cyberplayer.dlna;

import android.os.Handler;
import android.os.Message;

import com.baidu.cyberplayer.utils.SharedFolder;

import java.io.File;

class ServiceMessageHandler extends Handler {

    final DLNAServiceProviderImpl.MessageLoopThread thread;
    ServiceMessageHandler(DLNAServiceProviderImpl.MessageLoopThread thread){
        // The no-argument Handler constructor binds to the calling thread's Looper, so this object
        // must be built inside MessageLoopThread.run after Looper.prepare.
        super();
        this.thread = thread;
    }
    
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Other what values are ignored.
        case DLNAServiceProviderImpl.msgStart: // start service
            if((thread.provider.controlPoint).start()){
                thread.provider.listener.onStartService(true, 0, "");
            }else{
                // Failure here uses code 1, not one of the negative ACTION_* values.
                thread.provider.listener.onStartService(false, 1, "start service fail");
            }
            break;
        case DLNAServiceProviderImpl.msgStop:// stop service
            if((thread.provider.controlPoint).stop()){
                thread.provider.listener.onStopService(true, 0, "");
            }else{
                thread.provider.listener.onStopService(false, 1, "stop service fail");
            }
            break;
        case DLNAServiceProviderImpl.msgReset:// reset
            // currentMedia is assigned only by msgSetMediaMetaData, so that message has to come first.
            thread.provider.currentMedia.reset();
            thread.provider.listener.onReset(true, 0, "");
            break;
        case DLNAServiceProviderImpl.msgSetMediaMetaData:// set meta data
            // Both values are read from the message's Bundle under the keys tagName and path; a
            // missing key gives null.
            String tag = msg.getData().getString("tagName");
            String path = msg.getData().getString("path");
            thread.provider.currentMedia = new SharedFolder(tag, path);
            (thread.provider.controlPoint).setSharedFolder(thread.provider.currentMedia);
            thread.provider.listener.onSetMediaMetaData(true, 0, "");

            break;
        case DLNAServiceProviderImpl.msgSetMediaURI: // register file
            // msg.obj must be non-null, and its string form is taken as the file path.
            File file = new File(msg.obj.toString());
            // Only a path naming an existing regular file is registered; a directory or a missing
            // path reports failure with code -1 and an empty URL.
            if (file == null || !file.isFile()) {
                thread.provider.listener.onFileRegistered(false, "", -1, "file not exists");
                break;
            }
            // The URL from registerFile is passed unchanged to onFileRegistered.
            String fileUrl = (thread.provider.controlPoint).registerFile(file);
            thread.provider.listener.onFileRegistered(true, fileUrl, 0, "");

            break;
       
        }
    }

}
