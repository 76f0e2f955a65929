/*
 * Lazily created singleton that owns a MediaServer set up with five request handlers, plus a
 * background thread running its own Looper. The msg* codes select the work ServiceMessageHandler
 * does on that thread against the controlPoint, currentMedia and listener fields. Each result is
 * reported back through listener.
 */
package com.baidu.cyberplayer.dlna;

import android.os.Handler;
import android.os.Looper;

import com.baidu.cyberplayer.utils.ConnectionManagerHandler;
import com.baidu.cyberplayer.utils.ContentDirectoryHandler;
import com.baidu.cyberplayer.utils.DescriptionHandler;
import com.baidu.cyberplayer.utils.FileTransferHandler;
import com.baidu.cyberplayer.utils.MediaReceiverRegistrarHandler;
import com.baidu.cyberplayer.utils.MediaServer;
import com.baidu.cyberplayer.utils.SharedFolder;

public class DLNAServiceProviderImpl implements IDLNAMediaServer {

    private static DLNAServiceProviderImpl instance = null;
    /**
     * Assigned on the loop thread inside run, so it can still be null for a short time after the
     * constructor returns; code that posts to it must allow for that.
     */
    private Handler handler = null;
    
    /**
     * Message codes read by ServiceMessageHandler's switch.
     */
    static final int msgStart = 101;
    static final int msgStop = 103;
    static final int msgReset = 105;
    static final int msgSetMediaMetaData = 107;
    /**
     * msgPlay has no case in ServiceMessageHandler, so a message carrying it is ignored.
     */
    static final int msgSetMediaURI = 109;
    static final int msgPlay = 110;
    
    /**
     * Must be set before any message is handled, because every handled case calls it without a
     * null check.
     */
    DLNAResultListener listener;
    MediaServer controlPoint;
    SharedFolder currentMedia;
    
    private DLNAServiceProviderImpl() {
        new MessageLoopThread().start();
        controlPoint = new MediaServer();
        
        controlPoint.getHandlers().addHandler(new DescriptionHandler());
        controlPoint.getHandlers().addHandler(new ContentDirectoryHandler());
        controlPoint.getHandlers().addHandler(new ConnectionManagerHandler());
        controlPoint.getHandlers().addHandler(new MediaReceiverRegistrarHandler());
        controlPoint.getHandlers().addHandler(new FileTransferHandler());

    }

    public static DLNAServiceProviderImpl getInstance() {
        // The first call builds the server and starts the loop thread; every later call returns
        // that same object.
        if (instance == null) {
            instance = new DLNAServiceProviderImpl();
        }
        return instance;
    }

    class MessageLoopThread extends Thread {
        // the owning provider, reached by the message handler
        final DLNAServiceProviderImpl provider = DLNAServiceProviderImpl.this;

        @Override
        public void run() {
            // prepare must come before the handler is created so the handler binds to this
            // thread's queue; loop then blocks here for the life of the thread.
            Looper.prepare();
            handler = new ServiceMessageHandler(this);
            Looper.loop();
        }

    }
}
