/*
 * Serializes a DLNA control session onto one background looper thread and reports results to the
 * app through per-request callbacks and event listeners. Each public request method packs its
 * arguments into a Message that the CommandThread handler runs against DlnaController, strictly
 * one at a time in arrival order. Three timers run separately from that thread: renderer state,
 * playback position and server heartbeat. Their failures are counted, and at a limit the selected
 * device is dropped and a new search is queued. Controller callbacks (device added or removed,
 * service events, errors) update the same shared fields. initialize must come before enableDLNA,
 * and enableDLNA before any device selection, because the timers and tasks are only created on
 * enable.
 */
package com.baidu.cyberplayer.dlna;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.cyberplayer.dlna.ContentItem.ContentType;
import com.baidu.cyberplayer.utils.DlnaConfig;
import com.baidu.cyberplayer.utils.DlnaController;
import com.baidu.cyberplayer.utils.DlnaDevice;
import com.baidu.cyberplayer.utils.ContainerNode;
import com.baidu.cyberplayer.utils.DeviceList;
import com.baidu.cyberplayer.utils.DeviceListener;
import com.baidu.cyberplayer.utils.ItemNode;
import com.baidu.cyberplayer.utils.ObjectNode;
import com.baidu.cyberplayer.utils.ResourceNode;
import com.baidu.cyberplayer.utils.ServiceEventListener;
import com.baidu.cyberplayer.utils.StateLock;
import com.baidu.cyberplayer.utils.XmlException;
import com.baidu.cyberplayer.utils.XmlNode;
import com.baidu.cyberplayer.utils.XmlParser;
import com.baidu.cyberplayer.utils.DlnaReport;
import com.baidu.cyberplayer.utils.DlnaReporter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DLNAServiceImpl manages all the operations of a DLNA session, including:
 * - searching for devices
 * - determine whether a send request is completed exceptionally or successfully
 * - different callback methods are defined corresponding to different type of request
 * - handle external DLNA control commands
 * - notify outside when error occurs, when devices come and go, or when some specific event is received from devices
 *
 */
public class DLNAServiceImpl implements DLNAErrorListener, IDLNAServiceProvider,
		DeviceListener, ServiceEventListener {

	/*
	 * Instance of this DLNAServiceImpl class.
	 */
	private static DLNAServiceImpl instance = null;
	/*
	 * Instance of DlnaController class.
	 */
	DlnaController dlnaController = null;
	/*
	 * DlnaConfig instance.
	 */
	private DlnaConfig dlnaConfig = null;
	/*
	 * A DlnaDevice instance representing the currently selected render device.
	 */
	DlnaDevice selectedRenderer = null;
	/*
	 * Indicates if the currently selected render device is ready to work.
	 */
	boolean rendererReady = false;
	/*
	 * Indicates if the currently selected server device is ready to work.
	 */
	boolean serverReady = false;
	/*
	 * A DlnaDevice instance representing the currently selected server device.
	 */
	DlnaDevice selectedServer = null;
	/*
	 * Full path string on server.
	 */
	String lastSearchPath = null;
	/*
	 * The root container loaded from the current server.
	 */
	ContainerNode browseRoot;
	/*
	 * Object-id of the directory currently being browsed.
	 */
	String browsePath;
	/*
	 * Indicates if the server is ready to browse.
	 */
	boolean serverBrowseReady;
	/*
	 * The listener for DLNA events.
	 */
	private DLNADeviceEventListener eventListener = null;
	/*
	 * The listener for device change events.
	 */
	private DLNADeviceChangeListener deviceChangeListener = null;
	/*
	 * Url of media that is playing or ready to play.
	 */
	String currentMediaUri = null;
	/*
	 * Id of media being played.
	 */
	private String currentSourceId = null;
	/*
	 * Timer for position polling.
	 */
	Timer positionTimer = null;
	/*
	 * Timer for render state polling.
	 */
	Timer renderTimer = null;
	/*
	 * Timer for heart beat sending.
	 */
	Timer heartbeatTimer = null;
	/*
	 * The context.
	 */
	private Context context = null;
	/*
	 * The latest media position obtained.
	 */
	String positionText;
	/*
	 * The latest media duration obtained.
	 */
	private String duration;
	/*
	 * The state of render at the moment.
	 */
	String renderState;
	/*
	 * Indicates if the DLNA service is enabled.
	 */
	boolean enabled = false;
	/*
	 * Start time of the current play.
	 */
	long playStartMillis = 0;
	/*
	 * Play time accumulated before the current play period.
	 */
	long accumulatedPlayMillis = 0;
	/*
	 * The latest status to indicate whether an action is successful or not.
	 */
	private int lastStatusCode = -1;
	/*
	 * The direction of last seek.
	 */
	String seekDirection = "NONE";
	/*
	 * The position of media before the last seek.
	 */
	String prevPosition;
	/*
	 * The last error code.
	 */
	int lastErrorCode = 0;
	/*
	 * The last error message.
	 */
	String lastErrorMessage = "";
	/*
	 * Name of the media being played.
	 */
	String trackName;
	/*
	 * Handler for processing messages in different thread.
	 */
	private Handler handler = null;
	/*
	 * Quest period in ms for poll the render state.
	 */
	private final int RENDER_POLL_PERIOD_MS = 1000;
	/*
	 * Quest period in ms for poll playing position and duration.
	 */
	private final int POSITION_POLL_PERIOD_MS = 1000;
	/*
	 * Sending period in ms of HeartBeat.
	 */
	private final int HEARTBEAT_PERIOD_MS = 2000;
	/*
	 * Render time out limit of a device.
	 */
	private final int RENDER_TIMEOUT_LIMIT = 60;
	/*
	 * HeartBeat sending time out limit of a device.
	 */
	private final int HEARTBEAT_TIMEOUT_LIMIT = 2;
	/*
	 * Key name of sort criteria
	 */
	private final String KEY_SORT_CRITERIA = "sortCriteria";
	/*
	 * Key name of request count
	 */
	private final String KEY_REQUEST_COUNT = "requestCount";
	/*
	 * Key name of start index
	 */
	private final String KEY_START_INDEX = "startIndex";
	/*
	 * Key name of filter
	 */
	private final String KEY_FILTER = "filter";
	/*
	 * Key name of object-id
	 */
	private final String KEY_OBJECT_ID = "objectID";
	/*
	 * Key name of device id
	 */
	private final String KEY_DEVICE_ID = "deviceId";
	/*
	 * Key name of search path
	 */
	private final String KEY_SEARCH_PATH = "searchPath";
	/*
	 * Key name of subtitle switch
	 */
	private final String KEY_SUB_SWITCH = "subSwitch";
	/*
	 * Key name of mute switch.
	 */
	private final String KEY_MUTE_SWITCH = "muteSwitch";
	/*
	 * Key name of new render device id.
	 */
	private final String KEY_RENDERER_DEV_ID = "rendererDevId";
	/*
	 * Key name of new URI for media.
	 */
	private final String KEY_MEDIA_URI = "setMediaURI";
	/*
	 * Key name of seek position.
	 */
	private final String KEY_SEEK = "seek";
	/*
	 * Message indicating the enabling of DLNA service.
	 */
	private final int MSG_ENABLE_DLNA = 101;
	/*
	 * Message indicating the disabling of DLNA service.
	 */
	private final int MSG_DISABLE_DLNA = 102;
	/*
	 * Message indicating the setting of URI for media.
	 */
	private final int MSG_SET_MEDIA_URI = 103;
	/*
	 * Message indicating the start of playing.
	 */
	private final int MSG_PLAY = 104;
	/*
	 * Message indicating the pause of playing.
	 */
	private final int MSG_PAUSE = 105;
	/*
	 * Message indicating the end of playing.
	 */
	private final int MSG_STOP = 106;
	/*
	 * Message indicating the selection of a new render device.
	 */
	private final int MSG_SELECT_RENDERER = 107;
	/*
	 * Message indicating the mute in effect.
	 */
	private final int MSG_SET_MUTE = 108;
	/*
	 * Message indicating the position for a seek request.
	 */
	private final int MSG_SEEK = 110;
	/*
	 * Message indicating the volume which is going to be set.
	 */
	private final int MSG_SET_VOLUME = 111;
	/*
	 * Message indicating the volume which is going to be read.
	 */
	private final int MSG_GET_VOLUME = 112;
	/*
	 * Message indicating the mute switch which is going to be read.
	 */
	private final int MSG_GET_MUTE = 113;
	/*
	 * Message indicating the protocol info which is going to be read.
	 */
	private final int MSG_GET_PROTOCOLS = 114;
	/*
	 * Message indicating the selection of a new server device.
	 */
	private final int MSG_SELECT_SERVER = 115;
	/*
	 * Message indicating the catalog info which is going to be read.
	 */
	private final int MSG_BROWSE = 116;
	/*
	 * Message indicating the playable items which is going to be read.
	 */
	private final int MSG_BROWSE_FILES = 117;
	/*
	 * Message indicating the render time out in each device.
	 */
	private final int MSG_RENDER_TIMEOUT = 118;
	/*
	 * Message indicating the heart beat sending time out.
	 */
	private final int MSG_SERVER_TIMEOUT = 119;
	/*
	 * Message indicating the new media is going to set the metadata.
	 */
	private final int MSG_SET_METADATA = 120;
	/*
	 * Message indicating the subtitle switch is going to be set.
	 */
	private final int MSG_SET_SUB_SWITCH = 121;
	/*
	 * Counter indicating the scan of render times.
	 */
	private int rendererScanCount = 0;
	/*
	 * Counter indicating the scan of servers times.
	 */
	private int serverScanCount = 0;
	/*
	 * Counter indicating the render state polling time out times.
	 */
	int renderTimeoutCount = 0;
	/*
	 * Counter indicating the heart beat sending time out times.
	 */
	int heartbeatTimeoutCount = 0;
	/*
	 * Task for position polling.
	 */
	TimerTask positionTask = null;
	/*
	 * Task for render state obtaining.
	 */
	TimerTask renderTask = null;
	/*
	 * Task for beat sending.
	 */
	TimerTask heartbeatTask = null;
	/*
	 * Sync object.
	 */
	private Object startLock;
	/*
	 * Sync object.
	 */
	private StateLock stateLock;

	/**
	 * Bundles the metadata and its callback into one object, because a Message carries only one
	 * obj; MSG_SET_METADATA casts the fields back to AVMetaData and ISetMediaMetaDataCallBack.
	 */
	class MetaDataRequest {
		public Object metaData;
		public Object callback;
	}

	/*
	 * Schedule report of heart beat sending time out times.
	 */
	private void onHeartbeatTimeout() {
		// Runs on the heartbeat timer's thread without stateLock. The count goes back to 0 after
		// each successful beat and on every server selection, so only consecutive failures add up:
		// with a limit of 2 and a 2000 ms period, two failed beats in a row (about 4 s) drop the
		// server.
		heartbeatTimeoutCount++;
		Log.e("DLNAServiceImpl", "get server heart beat timeout  " + heartbeatTimeoutCount);
		// The test is for equality, so the branch fires once per run of failures. If enabled is
		// false when the count reaches 2, the count moves past the limit and this branch stays
		// closed until something resets it to 0.
		if (heartbeatTimeoutCount == HEARTBEAT_TIMEOUT_LIMIT && enabled) {
			heartbeatTimeoutCount = 0;
			if (eventListener != null) {
				eventListener.onEventReceived(DLNAEventType.SERVER_TIMEOUT, "");
			}
			// The server is released and forgotten before the field is nulled, so the next
			// HeartbeatTask run sees null and stops beating. MSG_SERVER_TIMEOUT then restarts the
			// server search on the command thread.
			dlnaController.releaseDevice(selectedServer);
			dlnaController.forgetDevice(selectedServer);
			selectedServer = null;
			if (handler != null) {
				handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
			}
		}
	}

	/*
	 * Reset times of report of render scanning time out.
	 */
	private void resetRenderTimeout() {
		// Called after each successful state or position fetch and on matching service events. Any
		// sign that a device is alive clears the whole run of failures.
		stateLock.lock();
		renderTimeoutCount = 0;
		stateLock.unlock();
	}

	/*
	 * Execute report of render scanning time out.
	 */
	private void onRenderTimeout() {
		// The render and position polls run on two separate Timer threads, and both can call this
		// method, so the lock keeps their increments from interleaving.
		stateLock.lock();
		renderTimeoutCount++;
		Log.e("DLNAServiceImpl", "get render state timeout  " + renderTimeoutCount);
		// Both poll tasks run every 1000 ms and count failures into one counter. If both fail each
		// second the limit of 60 is reached in about 30 s; if only the render poll is failing (for
		// example while stopped), it takes about 60 s.
		if (renderTimeoutCount == RENDER_TIMEOUT_LIMIT && enabled) {
			renderTimeoutCount = 0;
			if (eventListener != null) {
				eventListener.onEventReceived(DLNAEventType.RENDER_TIMEOUT, "");
			}
			dlnaController.releaseDevice(selectedRenderer);
			dlnaController.forgetDevice(selectedRenderer);
			selectedRenderer = null;
			if (handler != null) {
				handler.sendEmptyMessage(MSG_RENDER_TIMEOUT);
			}
		}
		stateLock.unlock();
	}

	/*
	 * Clear selected devices.
	 */
	final void clearSelection() {
		// Resetting the scan counters restarts getDeviceMap's every-third-call re-search cycle for
		// both device types.
		selectedRenderer = null;
		selectedServer = null;
		rendererScanCount = 0;
		serverScanCount = 0;
		resetPlaybackState();
	}

	/*
	 * Render state reset of playing.
	 */
	final void resetPlaybackState() {
		// All four time strings use zero-padded HH:mm:ss, because the seek filter and the seek
		// direction compare them as plain strings. A duration of "00:00:00" also lets
		// PositionPollTask keep polling while paused until a real duration arrives.
		positionText = "00:00:00";
		duration = "00:00:00";
		prevPosition = "00:00:00";
		seekDirection = "NONE";
		renderState = "STOPPED";
	}

	/*
	 * Schedule the update of media duration.
	 */
	public void updateDuration(String setDuration) {
		// A null duration is ignored. The listener hears only about changes, so a poll returning
		// the same value every second produces a single DURATION_UPDATE.
		if (setDuration != null) {
			Log.e("setDuration", "current state " + renderState +
					"; prev duration is " + duration + "; fetch duration is " + setDuration);
			if (!setDuration.equals(duration)) {
				duration = setDuration;
				if (eventListener != null) {
					eventListener.onEventReceived(DLNAEventType.DURATION_UPDATE, duration);
				}
			}
		}
	}

	/*
	 * Schedule the update of play position.
	 */
	public void updatePosition(String setPosition) {
		// setPosition must not be null; PositionPollTask only calls this with a non-null reading.
		// As with duration, an event fires only when the text changes.
		Log.e("setPosition", "current state " + renderState +
				"; prev position is " + positionText + "; fetch position is " + setPosition);
		if (!setPosition.equals(positionText)) {
			positionText = setPosition;
			if (eventListener != null) {
				eventListener.onEventReceived(DLNAEventType.POSITION_UPDATE, positionText);
			}
		}
	}

	/*
	 * Schedule operations as render state transfers.
	 */
	public void updateRenderState(String setRenderState) {
		// The comparison ignores case, and renderState must not be null, which holds once
		// resetPlaybackState has run on enable. Repeated identical states from polling and from
		// AVTransport events cause no event and no play-time bookkeeping.
		if (!setRenderState.equalsIgnoreCase(renderState)) {
			String prevState = renderState;
			renderState = setRenderState;
			if (eventListener != null) {
				eventListener.onEventReceived(DLNAEventType.RENDER_STATE_UPDATE, renderState);
			}
			// Leaving PLAYING for STOPPED or TRANSITIONING reports the open segment plus earlier
			// paused-away time. Example: 30000 ms accumulated and a segment started 45000 ms ago
			// gives (45000 + 30000) / 1000 = 75 s reported.
			if (prevState.equalsIgnoreCase("PLAYING") &&
					(renderState.equalsIgnoreCase("STOPPED") ||
							renderState.equalsIgnoreCase(
									"TRANSITIONING"))) {
				long currentTime = System.currentTimeMillis();
				long playTime = (currentTime - playStartMillis + accumulatedPlayMillis);
				playTime /= 1000;
				if (playTime > 0) {
					reportPlayTime(playTime);
				}
			} else if (prevState.equalsIgnoreCase("PAUSED_PLAYBACK") &&
					renderState.equalsIgnoreCase("STOPPED")) {
				// From pause to stop there is no open segment, so only the accumulated time
				// counts. For example 12500 ms becomes 12 s; anything under 1000 ms truncates to 0
				// and is not reported.
				long playTime = accumulatedPlayMillis;
				playTime /= 1000;
				if (playTime > 0) {
					reportPlayTime(playTime);
				}
			} else if (prevState.equalsIgnoreCase("PLAYING") &&
					renderState.equalsIgnoreCase("PAUSED_PLAYBACK")) {
				// A pause closes the current segment into the accumulator without reporting, so
				// the later stop can report the total.
				long currentTime = System.currentTimeMillis();
				accumulatedPlayMillis +=
						(currentTime - playStartMillis);
			} else if (renderState.equalsIgnoreCase("PLAYING")) {
				playStartMillis = System.currentTimeMillis();
			}
		}
	}

	/*
	 * Parse duration of the playing resource.
	 */
	private long parseTimeToSeconds(String time) {
		// Parses the HH:mm:ss string and adds up hour, minute and second fields. For example
		// "01:02:03" gives 3600 + 120 + 3 = 3723. An unparseable string prints the trace and
		// yields 0. A new formatter is made on each call, so no formatter state is shared between
		// the timer threads that reach this.
		long seconds = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		Date formatTime;
		try {
			formatTime = dateFormat.parse(time);
			seconds = formatTime.getHours() * 3600 + formatTime.getMinutes() * 60 +
					formatTime.getSeconds();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return seconds;
	}

	/**
	 * The first caller's context is kept; later calls ignore their argument and get the same
	 * object. The constructor blocks until the command thread has created its handler.
	 */
	public static DLNAServiceImpl getInstance(Context context) {
		if (instance == null) {
			instance = new DLNAServiceImpl(context);
		}
		return instance;
	}

	/*
	 * Upload played duration to server.
	 */
	void reportPlayTime(long seconds) {
		// Play time is reported only when the renderer's last seen source id (kept up to date by
		// PositionPollTask) equals the URI this service set. Otherwise the early returns skip the
		// report and leave accumulatedPlayMillis untouched.
		if (currentMediaUri == null || currentMediaUri.length() == 0) {
			return;
		}
		if (!currentMediaUri.equals(currentSourceId)) {
			return;
		}
		if (selectedRenderer == null) {
			return;
		}
		String deviceName = selectedRenderer.getFriendlyName();
		// The numeric-string keys and the fixed type value are passed as they stand to
		// DlnaReport.report. The duration goes in as seconds via parseTimeToSeconds and the played
		// time as the caller's whole seconds.
		JSONObject msg = new JSONObject();
		try {
			msg.put("04", currentMediaUri);
			msg.put("07", parseTimeToSeconds(duration));
			msg.put("09", deviceName);
			msg.put("08", seconds);
			msg.put("01", "020101");
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		DlnaReport.report(context, msg);
		// The accumulator is cleared only after a report is actually sent, so the next play period
		// starts counting from zero.
		accumulatedPlayMillis = 0;
	}

	/*
	 * Upload media uri to server.
	 */
	void reportMediaUri(String mediaUri) {
		// Used on the failure paths of MSG_SET_MEDIA_URI and MSG_SET_METADATA. Unlike
		// reportPlayTime, a JSONException here still lets the partly built object be reported.
		if (selectedRenderer == null) {
			return;
		}
		String deviceName = selectedRenderer.getFriendlyName();
		JSONObject msg = new JSONObject();
		try {
			msg.put("04", mediaUri);
			msg.put("09", deviceName);
			msg.put("10", lastStatusCode);
			msg.put("01", "020201");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		DlnaReport.report(context, msg);
	}

	/*
	 * Initialize the sdk with the app id and app key.
	 */
	@Override
	public void initialize(String appId, String appKey) {
		// Must run before enableDLNA: until dlnaConfig is loaded here, enableDLNA answers with
		// ACTION_AUTH_ERROR.
		DlnaConfig.init(appId, appKey);
		dlnaConfig = DlnaConfig.getInstance(context);
		dlnaConfig.load();
		DlnaReporter.setAppId(appId);
		DlnaReporter.getInstance(context).start();
	}

	/*
	 * Enable the DLNA service of the device.
	 */
	@Override
	public void enableDLNA(IEnableDLNACallBack callback) {
		// The config check runs on the caller's thread and answers the callback right away. Only a
		// request that passes is queued to the command thread.
		if (dlnaConfig == null ||
				!dlnaConfig.isEnabled("05")) {
			if (callback != null) {
				callback.onEnableDLNA(
						false,
						DLNAActionListener.ACTION_AUTH_ERROR,
						errorMessageFor(DLNAActionListener.ACTION_AUTH_ERROR));
			}
			return;
		}
		// handler stays null only if the constructor's wait was interrupted before the command
		// thread created it. In that case this request, like every other request method's, is
		// dropped with no callback.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = callback;
			msg.what = MSG_ENABLE_DLNA;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Disable the DLNA service of the device.
	 */
	@Override
	public void disableDLNA(IDisableDLNACallBack callback) {
		// Disabling is queued behind any requests already waiting, so those still run against the
		// enabled session first.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = callback;
			msg.what = MSG_DISABLE_DLNA;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Select a device as the render for playing.
	 */
	@Override
	public void selectRenderDevice(String rendererDevId, ISelectRendererDeviceCallBack callback) {
		// The device id travels in the Bundle and the callback in obj. The lookup and the switch
		// happen later on the command thread, so the callback may fire after this method returns.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_SELECT_RENDERER;
			Bundle bundle = new Bundle();
			bundle.putString(KEY_RENDERER_DEV_ID, rendererDevId);
			msg.setData(bundle);
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Set the media URI.
	 */
	@Override
	public void setMediaURI(String mediaURI, ISetMediaURICallBack callback) {
		// Returns at once; success or the stored last error comes back through the callback after
		// any earlier queued requests have run.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_SET_MEDIA_URI;
			Bundle bundle = new Bundle();
			bundle.putString(KEY_MEDIA_URI, mediaURI);
			msg.setData(bundle);
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Start playing.
	 */
	@Override
	public void play(IPlayCallBack callback) {
		// Queued like the others. The play state itself is seen through polling and AVTransport
		// events, not through this callback.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_PLAY;
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Pause playing.
	 */
	@Override
	public void pause(IPauseCallBack callback) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_PAUSE;
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Stop playing.
	 */
	@Override
	public void stop(IStopCallBack callback) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_STOP;
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Seek a position in the duration of the current playing video.
	 */
	@Override
	public void seek(String position, ISeekCallBack callback) {
		// When handled, the target is compared as a string against positionText to pick a seek
		// direction, so it should use the same zero-padded HH:mm:ss form.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_SEEK;
			Bundle bundle = new Bundle();
			bundle.putString(KEY_SEEK, position);
			msg.setData(bundle);
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Obtain the volume of current device.
	 */
	@Override
	public void getVolume(IGetVolumeCallBack callback) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_GET_VOLUME;
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Set the volume of current device.
	 */
	@Override
	public void setVolume(int volume, ISetVolumeCallBack callback) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_SET_VOLUME;
			msg.obj = callback;
			// The volume rides in arg1, so no Bundle is needed.
			msg.arg1 = volume;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Obtain the mute status of current device.
	 */
	@Override
	public void getMuteStat(IGetMuteCallBack callback) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_GET_MUTE;
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Set the mute status of current device.
	 */
	@Override
	public void setMuteStat(boolean muteStat, ISetMuteCallBack callback) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putBoolean(KEY_MUTE_SWITCH, muteStat);
			msg.setData(bundle);
			msg.obj = callback;
			msg.what = MSG_SET_MUTE;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Obtain the protocol info of current device.
	 */
	@Override
	public void getSupportedProtocols(IGetSupportedProtocolsCallBack callback) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_GET_PROTOCOLS;
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Get the duration of media being played.
	 */
	@Override
	public String getMediaDuration() {
		// Returns the last value written by the position poll, or "00:00:00" right after a reset.
		// It reads a field updated by timer threads, with no locking.
		return duration;
	}

	/*
	 * Get the position of media being played.
	 */
	@Override
	public String getMediaPosition() {
		return positionText;
	}

	/*
	 * Get the render state of media being played.
	 */
	@Override
	public String getRenderState() {
		return renderState;
	}

	/*
	 * Add a device event listener.
	 */
	@Override
	public boolean addEventListener(DLNADeviceEventListener listener) {
		// There is one slot: a new listener replaces the previous one, and the result is always
		// true.
		eventListener = listener;
		return true;
	}

	/*
	 * Add a device change listener.
	 */
	@Override
	public boolean addDeviceChangeListener(DLNADeviceChangeListener listener) {
		// Single slot as well; onDeviceAdded and onDeviceRemoved do nothing while it is null.
		deviceChangeListener = listener;
		return true;
	}

	/*
	 * Error handler.
	 */
	@Override
	public void OnError(int errorCode, String errorMessage) {
		// The handler's failure branches forward these stored values. A failure that was not
		// preceded by an OnError call repeats whatever was stored before, initially 0 and an empty
		// message.
		lastErrorCode = errorCode;
		lastErrorMessage = errorMessage;
	}

	/*
	 * Error message lookup.
	 */
	private String errorMessageFor(int errorCode) {
		// Codes not listed fall to the default and get the same text as ACTION_FAILURE.
		String errorMessage = "";
		switch (errorCode) {
			case DLNAActionListener.ACTION_SUCCESS:
				errorMessage = "";
				break;
			case DLNAActionListener.ACTION_FAILURE:
				errorMessage = "Unknown Error";
				break;
			case DLNAActionListener.ACTION_AUTH_ERROR:
				errorMessage = "Permission denied";
				break;
			case DLNAActionListener.ACTION_NULL_POINTER:
				errorMessage = "Underlying resource hasn't been ready";
				break;
			case DLNAActionListener.ACTION_INVALID_SERVER:
				errorMessage = "invalid server name";
				break;
			case DLNAActionListener.ACTION_INVALID_RENDER:
				errorMessage = "invalid render name";
				break;
			case DLNAActionListener.ACTION_CAN_NOT_BROWSE_ALL:
				errorMessage = "no candidate path for browse";
				break;
			default:
				errorMessage = "Unknown Error";
				break;
		}
		return errorMessage;
	}

	/*
	 * Select a server device for file browsing.
	 */
	@Override
	public void selectServerDevice(String deviceId, String filePath, ISelectServerDeviceCallBack callback) {
		// The path is interpreted on the command thread in one of three ways: null or empty,
		// exactly "/", or a slash-separated folder path to resolve.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_SELECT_SERVER;
			Bundle bundle = new Bundle();
			bundle.putString(KEY_DEVICE_ID, deviceId);
			bundle.putString(KEY_SEARCH_PATH, filePath);
			msg.setData(bundle);
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Load video source into memory for fast retrieve and track.
	 */
	final void loadContainer(DlnaDevice device, String objectID, boolean full) {
		// A null device leaves browseRoot unchanged. Otherwise the cached tree is replaced
		// outright with the controller's result, which may itself be null.
		if (device != null) {
			browseRoot = dlnaController.browseContainer(device, objectID, full);
		}
	}

	/*
	 * From the obtained absolute path, determine the container id corresponding
	 * to the resource id.
	 */
	final String resolveObjectId(String fullPath) {
		// Needs selectedServer and its manufacturer to be non-null. For the two manufacturer names
		// checked here, only the last path segment is looked up under root "0". For other servers
		// each segment is walked from "0". For example "/Movies/Action" splits to "", "Movies",
		// "Action": the loop skips the leading empty part, resolves "Movies" under "0", then
		// "Action" under that id.
		String[] pathSegments = fullPath.split("/");
		String objectId = "0";
		String manufacturer = selectedServer.getManufacturer();
		if (manufacturer.equalsIgnoreCase("Baidu MiniRouter") || manufacturer.startsWith(
				"Baidu Router")) {
			objectId = dlnaController.findChildId(selectedServer, "0",
					pathSegments[pathSegments.length - 1], 0);
		} else {

			for (int i = 1; i < pathSegments.length; i++) {
				objectId = dlnaController.findChildId(selectedServer, objectId, pathSegments[i]);
			}
		}
		return objectId;
	}

	/*
	 * Browse a directory.
	 */
	@Override
	public void browser(String objectID, String filter, int startIndex,
	                    int requestCount, String sortCriteria, IBrowseCallBack callback) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_BROWSE;
			Bundle bundle = new Bundle();
			bundle.putString(KEY_OBJECT_ID, objectID);
			bundle.putString(KEY_FILTER, filter);
			bundle.putInt(KEY_START_INDEX, startIndex);
			bundle.putInt(KEY_REQUEST_COUNT, requestCount);
			bundle.putString(KEY_SORT_CRITERIA, sortCriteria);
			msg.setData(bundle);
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Browse files under a directory recursively.
	 */
	@Override
	public void browserFileItems(String objectID, String filter, int startIndex,
	                             int requestCount, String sortCriteria, IBrowseFileItemsCallBack callback) {
		// A folder is only marked browsable in MSG_SELECT_SERVER, so without a resolved path this
		// rejects on the caller's thread without queuing anything.
		if (serverBrowseReady == false) {
			if (callback != null) {
				callback.onBrowseFileItems(false, null, DLNAActionListener.ACTION_CAN_NOT_BROWSE_ALL,
						errorMessageFor(DLNAActionListener.ACTION_CAN_NOT_BROWSE_ALL));
			}
			return;
		}
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_BROWSE_FILES;
			Bundle bundle = new Bundle();
			bundle.putString(KEY_OBJECT_ID, objectID);
			bundle.putString(KEY_FILTER, filter);
			bundle.putInt(KEY_START_INDEX, startIndex);
			bundle.putInt(KEY_REQUEST_COUNT, requestCount);
			bundle.putString(KEY_SORT_CRITERIA, sortCriteria);
			msg.setData(bundle);
			msg.obj = callback;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Obtain the matched container node by depth-first search.
	 */
	private ContainerNode findContainer(ContainerNode root, String objectId) {
		// Depth-first. Returns the root itself when its id matches, otherwise the first match
		// found in child order, or null. Item children are skipped, and the recursion goes as deep
		// as the cached tree.
		ContainerNode matchedNode = root;
		if (!matchedNode.getObjectId()
				.equals(objectId)) {
			int num = root.childCount();
			matchedNode = null;
			for (int i = 0; i < num; i++) {
				ObjectNode child = root.getChild(i);
				if (child.isContainer()) {
					matchedNode = findContainer((ContainerNode) child, objectId);
					if (matchedNode != null) {
						break;
					}
				}
			}
		}
		return matchedNode;
	}

	/*
	 * Obtain all playable items under a directory.
	 */
	private void collectFileItems(ContainerNode matchedNode, List<FileItem> fileItems) {
		// Appends items in depth-first order: a subfolder's files appear at that subfolder's place
		// among its siblings. Empty containers add nothing, and the list passed in is extended,
		// never cleared.
		int num = matchedNode.childCount();
		for (int i = 0; i < num; i++) {
			ObjectNode child = matchedNode.getChild(i);
			if (child.isContainer())
				collectFileItems((ContainerNode) child, fileItems);
			else if (child.isItem()) {
				FileItem item = toFileItem((ItemNode) child);
				fileItems.add(item);
			}
		}
	}

	/*
	 * Item parsing.
	 */
	private FileItem toFileItem(ItemNode node) {
		// Returns null when the node is null or not an item. Size comes from the node when
		// positive, otherwise from the first resource's "size" attribute when that is non-empty.
		// For example a node size of 0 with the attribute "2048" gives 2048. A non-numeric
		// attribute makes Long.parseLong throw out of this method.
		FileItem item = null;
		if (node != null && node.isItem()) {
			item = new FileItem();
			item.setContentType(ContentType.FILE_ITEM);
			item.setDate(node.getDate());
			item.setProtocolInfo(node.getProtocolInfo());
			item.setResURL(node.getResUrl());
			long size = 0;
			if (node.getSize() > size) {
				size = node.getSize();
			}
			item.setMimeType(node.getMimeType());
			// Values from the first resource replace the item-level protocol info, MIME type and
			// URL set just above.
			if (node.getResources()
					.size() > 0) {
				ResourceNode resource = node.getResource(0);
				item.setProtocolInfo(resource.getResUrl());
				item.setMimeType(resource.getMimeType());
				item.setResURL(resource.getUrl());
				if (size == 0 && resource.getAttribute("size")
						.length() != 0) {
					size = Long.parseLong(resource.getAttribute("size"));
				}
			}
			item.setSize(size);
			// The separate resource from getResourceItem is attached only when it exists and
			// reports itself valid.
			ResourceNode resource = node.getResourceItem();
			if (resource != null && resource.isValid()) {
				ResourceItem subtitle = new ResourceItem();
				subtitle.setContentType(ContentType.RESOURCE_ITEM);
				subtitle.setProtocolInfo(resource.getProtocolInfo());
				subtitle.setResURL(resource.getUrl());
				subtitle.setFormat(resource.getMimeType());
				item.setResItem(subtitle);
			}
			item.setObjectId(node.getObjectId());
			item.setParentId(node.getParentId());
			item.setTitle(node.getTitle());
		}
		return item;
	}

	/*
	 * Report device attach callback to the app.
	 */
	@Override
	public void onDeviceAdded(DlnaDevice device) {
		// Only the two exact version-1 type strings are reported; any other device type, including
		// other versions, is ignored.
		if (deviceChangeListener != null) {
			if (device.getDeviceType()
					.equals("urn:schemas-upnp-org:device:MediaServer:1")) {
				deviceChangeListener.deviceAdded(DLNADeviceType.MEDIA_SERVER,
						device.getFriendlyName());
			} else if (device.getDeviceType()
					.equals("urn:schemas-upnp-org:device:MediaRenderer:1")) {
				deviceChangeListener.deviceAdded(DLNADeviceType.MEDIA_RENDERER,
						device.getFriendlyName());
			}
		}
	}

	/*
	 * Report device dettach callback to the app.
	 */
	@Override
	public void onDeviceRemoved(DlnaDevice device) {
		if (deviceChangeListener != null) {
			if (device.getDeviceType()
					.equals("urn:schemas-upnp-org:device:MediaServer:1")) {
				deviceChangeListener.deviceRemoved(DLNADeviceType.MEDIA_SERVER,
						device.getFriendlyName());
			} else if (device.getDeviceType()
					.equals("urn:schemas-upnp-org:device:MediaRenderer:1")) {
				deviceChangeListener.deviceRemoved(DLNADeviceType.MEDIA_RENDERER,
						device.getFriendlyName());
			}
		}
	}

	/*
	 * Report specific event to the app.
	 */
	@Override
	public void onServiceEvent(String serviceId, long seq, String udn, String property) {
		// A ContentDirectory event from the selected server clears the render timeout count. It
		// also reloads the folder last resolved in MSG_SELECT_SERVER with full set, then notifies
		// the listener. getService must return non-null for that service type.
		if (selectedServer != null) {
			if (selectedServer.getService("urn:schemas-upnp-org:service:ContentDirectory:1")
					.getServiceId()
					.equals(serviceId)) {
				resetRenderTimeout();
				if (browsePath != null && browsePath.length() > 0) {
					loadContainer(selectedServer, browsePath, true);
				}
				if (eventListener != null) {
					eventListener.onEventReceived(
							DLNAEventType.CONTENT_DIRECTORY_UPDATE, "");
				}
			}
		}
		if (selectedRenderer != null) {
			if (selectedRenderer.getService("urn:schemas-upnp-org:service" +
					":AVTransport:1")
					.getServiceId()
					.equals(serviceId)) {
				// The event property is parsed as XML, and only InstanceID/TransportState@val is
				// used. A parse failure returns before the timeout reset, so a malformed event
				// does not count as a sign of life.
				XmlParser parser = new XmlParser();
				XmlNode root = null;
				try {
					root = parser.parse(property);
				} catch (XmlException e) {
					e.printStackTrace();
					return;
				}
				resetRenderTimeout();
				if (root != null) {
					XmlNode instance = root.getChild("InstanceID");
					if (instance != null) {
						XmlNode data = instance.getChild("TransportState");
						if (data != null) {
							String val = data.getAttribute("val");
							updateRenderState(val);
						}
					}
				}
			}
		}
	}

	/*
	 * Set the meta data for the media going to be played.
	 */
	@Override
	public void setMediaMetaData(AVMetaData metaData, ISetMediaMetaDataCallBack callback) {
		// A MetaDataRequest is used because both the metadata and its callback must fit in the
		// single obj field.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_SET_METADATA;
			MetaDataRequest request = new MetaDataRequest();
			request.metaData = metaData;
			request.callback = callback;
			msg.obj = request;
			handler.sendMessage(msg);
		}
	}

	/*
	 * Get the name of the media being played.
	 */
	@Override
	public String getTrackName() {
		return trackName;
	}

	/*
	 * Request for GetSelectedRenderID.
	 */
	@Override
	public String getSelectedRenderId() {
		// Returns the UDN, or "" when no renderer is selected.
		return selectedRenderer == null ? "" : selectedRenderer.getUdn();
	}

	/*
	 * Request for GetSelectedServerID.
	 */
	@Override
	public String getSelectedServerId() {
		return selectedServer == null ? "" : selectedServer.getUdn();
	}

	/*
	 * Request for GetSelectedRenderName.
	 */
	@Override
	public String getSelectedRenderName() {
		return selectedRenderer == null ? "" : selectedRenderer.getFriendlyName();
	}

	/*
	 * Request for GetSelectedServerName.
	 */
	@Override
	public String getSelectedServerName() {
		return selectedServer == null ? "" : selectedServer.getFriendlyName();
	}

	/*
	 * Get the discovered devices of a type, periodically triggering a new search.
	 */
	@Override
	public Map<String, String> getDeviceMap(DLNADeviceType type) {
		// Both server types read the server list; every other type reads the renderer list. An
		// empty list queues a fresh search at once and returns null.
		DeviceList devices = null;
		Map<String, String> deviceMap = null;
		if (type == DLNADeviceType.MEDIA_SERVER ||
				type == DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER) {
			devices = dlnaController.getServers();
		} else {
			devices = dlnaController.getRenderers();
		}
		if (devices.size() == 0) {
			if (type == DLNADeviceType.MEDIA_SERVER || type ==
					DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER) {
				serverScanCount = 0;
				if (handler != null) {
					handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
				}
			} else {
				rendererScanCount = 0;
				if (handler != null) {
					handler.sendEmptyMessage(MSG_RENDER_TIMEOUT);
				}
			}
		} else {
			if (type == DLNADeviceType.MEDIA_SERVER || type ==
					DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER) {
				serverScanCount++;
				// While devices exist, each call counts, and every third call queues a re-search.
				// For example calls 1 and 2 only count; call 3 resets to 0 and sends
				// MSG_SERVER_TIMEOUT.
				if (serverScanCount == 3) {
					serverScanCount = 0;
					if (handler != null) {
						handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
					}
				}
			} else {
				rendererScanCount++;
				if (rendererScanCount == 3) {
					rendererScanCount = 0;
					if (handler != null) {
						handler.sendEmptyMessage(MSG_RENDER_TIMEOUT);
					}
				}
			}

			deviceMap = new HashMap<String, String>();
			for (int i = 0; i < devices.size(); i++) {
				DlnaDevice device = devices.get(i);
				// A device is kept when (the type is not the router type or its manufacturer
				// matches one of the two names) and (the type is not the TV renderer type or its
				// friendly name contains the fixed substring). For the plain server and renderer
				// types both clauses hold, so every device is kept, keyed by UDN.
				if ((type != DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER ||
						(device.getManufacturer()
								.equalsIgnoreCase("Baidu MiniRouter") || device.getManufacturer()
								.startsWith("Baidu Router"))) && (
						type !=
								DLNADeviceType.MEDIA_RENDER_BAIDU_TV || device.getFriendlyName()
								.contains(
										"BaiduTV"))) {
					deviceMap.put(device.getUdn(), device.getFriendlyName());
				}
			}
			// Callers get null both for "no devices" and for "none matched the filter".
			if (deviceMap.size() == 0) {
				deviceMap = null;
			}
		}

		return deviceMap;
	}

	/*
	 * Request for informed device IP.
	 */
	@Override
	public String getDeviceIP(String deviceId) {
		String ipString = null;
		// Returns the host part of the device's location URL, or null when the id is unknown or
		// there is no location.
		DlnaDevice dlnaDevice = dlnaController.findDevice(deviceId);
		if (dlnaDevice != null && dlnaDevice.getLocation() != null) {
			ipString = dlnaDevice.getLocation()
					.getHostAddress();
		}
		return ipString;
	}

	/*
	 * Start a request for setting subtitle switch.
	 */
	@Override
	public void setSubSwitch(boolean switchOnOff, ISetSubSwitchCallBack callback) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putBoolean(KEY_SUB_SWITCH, switchOnOff);
			msg.setData(bundle);
			msg.obj = callback;
			msg.what = MSG_SET_SUB_SWITCH;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Registers this object for errors, service events and device changes, then starts the command
	 * thread. The wait runs in a loop so a spurious wakeup cannot return early. An interrupt ends
	 * the wait and can leave handler null.
	 */
	private DLNAServiceImpl(Context context) {
		dlnaController = new DlnaController();
		dlnaController.addErrorListener(this);
		dlnaController.addServiceEventListener(this);
		dlnaController.addDeviceListener(this);
		this.context = context;
		startLock = new Object();
		stateLock = new StateLock();
		CommandThread thread = new CommandThread();
		thread.start();
		synchronized (startLock) {
			try {
				while (handler == null) {
					startLock.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * Command thread class inheriting from Thread.
	 */
	class CommandThread extends Thread {

		/**
		 * Creates the handler bound to this thread's looper, wakes the waiting constructor, then
		 * runs the message loop for the life of the process.
		 */
		@Override
		public void run() {
			// prepare must come before the Handler is created, because a Handler with no arguments
			// binds to the current thread's looper.
			Looper.prepare();
			// Setting handler and calling notify under the same monitor the constructor waits on
			// means the constructor's check-then-wait cannot miss the wakeup.
			synchronized (startLock) {
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
							case MSG_ENABLE_DLNA:
								IEnableDLNACallBack enableCallBack = (IEnableDLNACallBack) msg.obj;
								// Enabling is idempotent: a second enable reports success without
								// restarting discovery or replacing the timers.
								if (enabled) {
									if (enableCallBack != null) {
										enableCallBack.onEnableDLNA(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									}
								} else {
									// Clearing first drops any stale selection and sets the
									// playback strings, so the pollers and updateRenderState never
									// see a null renderState.
									clearSelection();
									boolean result = dlnaController.startDiscovery();
									if (result == false) {
										enabled = false;
										if (enableCallBack != null) {
											enableCallBack.onEnableDLNA(false, DLNAActionListener.ACTION_FAILURE,
													errorMessageFor(DLNAActionListener.ACTION_FAILURE));
										}
									} else {
										// New timers and tasks are made on each enable, because a
										// cancelled Timer cannot be reused and a TimerTask can be
										// scheduled only once. They start running only when the
										// first renderer or server is selected.
										renderTimer = new Timer();
										positionTimer = new Timer();
										heartbeatTimer = new Timer();
										renderTask = new RenderPollTask();
										positionTask = new PositionPollTask();
										heartbeatTask = new HeartbeatTask();
										enabled = true;
										if (enableCallBack != null) {
											enableCallBack.onEnableDLNA(true, DLNAActionListener.ACTION_SUCCESS,
													errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
										}
									}
								}
								break;
							case MSG_DISABLE_DLNA:
								IDisableDLNACallBack disableCallBack = (IDisableDLNACallBack) msg.obj;
								if (!enabled) {
									if (disableCallBack != null) {
										disableCallBack.onDisableDLNA(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									}
								} else {
									// Play time is flushed before the timers stop. For example
									// nothing accumulated and a segment started 90 s ago reports
									// 90 s.
									if (renderState.equalsIgnoreCase("PLAYING") &&
											currentMediaUri != null) {
										long currentTime = System.currentTimeMillis();
										long playTime = (currentTime - playStartMillis +
												accumulatedPlayMillis);
										playTime /= 1000;
										if (playTime > 0) {
											reportPlayTime(playTime);
										}
									}
									// Timer.cancel discards scheduled runs but lets a task that is
									// already executing finish, so one last poll may still land
									// after this.
									if (renderTimer != null) {
										renderTimer.cancel();
										renderTimer = null;
									}
									if (positionTimer != null) {
										positionTimer.cancel();
										positionTimer = null;
									}
									if (heartbeatTimer != null) {
										heartbeatTimer.cancel();
										heartbeatTimer = null;
									}
									boolean result = dlnaController.stopDiscovery();
									// enabled goes false even when stopDiscovery fails; only the
									// callback reflects the failure. Selected devices stay set
									// until the next enable clears them.
									enabled = false;
									if (disableCallBack != null) {
										if (result == true) {
											disableCallBack.onDisableDLNA(true, DLNAActionListener.ACTION_SUCCESS,
													errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
										} else {
											disableCallBack.onDisableDLNA(false, DLNAActionListener.ACTION_FAILURE,
													errorMessageFor(DLNAActionListener.ACTION_FAILURE));
										}
									}
								}
								break;
							case MSG_SELECT_RENDERER:
								Bundle rendererBundle = msg.getData();
								String rendererId = rendererBundle.getString(KEY_RENDERER_DEV_ID);
								ISelectRendererDeviceCallBack selectRendererCB =
										(ISelectRendererDeviceCallBack) msg.obj;
								// An unknown id leaves the current selection and timers untouched
								// and reports ACTION_INVALID_RENDER.
								DlnaDevice newRenderer = dlnaController.findRenderer(rendererId);
								if (newRenderer == null) {
									if (selectRendererCB != null) {
										selectRendererCB.onSelectRenderDevice(
												false,
												DLNAActionListener.ACTION_INVALID_RENDER,
												errorMessageFor(DLNAActionListener.ACTION_INVALID_RENDER));
									}
								} else {
									// Written without stateLock, unlike resetRenderTimeout.
									renderTimeoutCount = 0;
									// Polling is scheduled only when no renderer is selected.
									// After a renderer timeout has nulled the selection, the tasks
									// are already scheduled, so schedule throws
									// IllegalStateException, which is swallowed while the existing
									// schedule keeps running.
									if (selectedRenderer == null) {
										try {
											renderTimer.schedule(renderTask, 0, RENDER_POLL_PERIOD_MS);
											positionTimer.schedule(positionTask, 0,
													POSITION_POLL_PERIOD_MS);
										} catch (IllegalStateException e) {
										}
									}
									// The device is switched only when the id differs, releasing
									// the old one first. rendererReady stores checkDevice's
									// result, and the getProtocols result and any exception from
									// it are discarded.
									if (selectedRenderer == null ||
											!selectedRenderer.matchesId(rendererId)) {
										if (selectedRenderer != null) {
											dlnaController.releaseDevice(selectedRenderer);
										}
										selectedRenderer = newRenderer;
										rendererReady = dlnaController.checkDevice(selectedRenderer);
										try {
											dlnaController.getProtocols(selectedRenderer);
										} catch (Exception e) {
										}
									}
									// Success is also reported when the same renderer is selected
									// again.
									if (selectRendererCB != null) {
										selectRendererCB.onSelectRenderDevice(
												true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									}
								}
								break;
							case MSG_SET_MEDIA_URI:
								Bundle mediaBundle = msg.getData();
								String url = mediaBundle.getString(KEY_MEDIA_URI);
								ISetMediaURICallBack setUriCB = (ISetMediaURICallBack) msg.obj;
								// On success the playback strings are reset and the URI is kept,
								// and reportPlayTime and PositionPollTask later compare it with
								// the renderer's source id. On failure the URI is reported and the
								// stored last error is forwarded.
								boolean result = dlnaController.setUri(selectedRenderer, url);
								if (result == true) {
									resetPlaybackState();
									currentMediaUri = url;
									if (setUriCB != null) {
										setUriCB.onSetMediaURI(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									}
								} else {
									if (selectedRenderer != null) {
										reportMediaUri(url);
									}
									if (setUriCB != null) {
										setUriCB.onSetMediaURI(false, lastErrorCode, lastErrorMessage);
									}
								}
								break;
							case MSG_PLAY:
								IPlayCallBack playCallBack = (IPlayCallBack) msg.obj;
								// Only the controller's answer is reported here; renderState
								// changes arrive later through polling or AVTransport events.
								result = dlnaController.play(selectedRenderer);
								if (playCallBack != null) {
									if (result == true) {
										playCallBack.onPlay(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									} else {
										playCallBack.onPlay(false, lastErrorCode, lastErrorMessage);
									}
								}
								break;
							case MSG_PAUSE:
								IPauseCallBack pauseCallBack = (IPauseCallBack) msg.obj;
								result = dlnaController.pause(selectedRenderer);
								if (pauseCallBack != null) {
									if (result == true) {
										pauseCallBack.onPause(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									} else {
										pauseCallBack.onPause(false, lastErrorCode, lastErrorMessage);
									}
								}
								break;
							case MSG_STOP:
								IStopCallBack stopCallBack = (IStopCallBack) msg.obj;
								result = dlnaController.stop(selectedRenderer);
								if (stopCallBack != null) {
									if (result == true) {
										stopCallBack.onStop(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									} else {
										stopCallBack.onStop(false, lastErrorCode, lastErrorMessage);
									}
								}
								break;
							case MSG_SEEK:
								Bundle seekBundle = msg.getData();
								String time = seekBundle.getString(KEY_SEEK);
								ISeekCallBack seekCallBack = (ISeekCallBack) msg.obj;
								// String comparison orders zero-padded HH:mm:ss correctly. For
								// example "00:10:00" against "00:05:30" is positive, giving RIGHT.
								// positionText takes the target before the controller call, and
								// prevPosition keeps the old value for PositionPollTask's filter.
								// A failed seek resets the direction but leaves positionText at
								// the target.
								int compare = time.compareTo(positionText);
								prevPosition = positionText;
								positionText = time;
								if (compare > 0) {
									seekDirection = "RIGHT";
								} else if (compare < 0) {
									seekDirection = "LEFT";
								} else {
									seekDirection = "NONE";
								}
								result = dlnaController.seek(selectedRenderer, time);
								if (result == false) {
									seekDirection = "NONE";
									if (seekCallBack != null) {
										seekCallBack.onSeek(false, lastErrorCode, lastErrorMessage);
									}
								} else {
									if (seekCallBack != null) {
										seekCallBack.onSeek(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									}
								}
								break;
							case MSG_SET_VOLUME:
								// The volume is read from arg1, where setVolume put it.
								int value = msg.arg1;
								ISetVolumeCallBack setVolumeCallBack = (ISetVolumeCallBack) msg.obj;
								result = dlnaController.setVolume(selectedRenderer, value);
								if (setVolumeCallBack != null) {
									if (result == true) {
										setVolumeCallBack.onSetVolume(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									} else {
										setVolumeCallBack.onSetVolume(false, lastErrorCode, lastErrorMessage);
									}
								}
								break;
							case MSG_GET_VOLUME:
								IGetVolumeCallBack getVolumeCallBack = (IGetVolumeCallBack) msg.obj;
								int volume = -1;
								try {
									// A NullPointerException maps to -3, a DLNAException to the
									// last OnError values, and anything else to -1. volume stays -1
									// on every failure.
									volume = dlnaController.getVolume(selectedRenderer);
								} catch (NullPointerException e) {
									if (getVolumeCallBack != null) {
										getVolumeCallBack.onGetVolume(false, volume,
												DLNAActionListener.ACTION_NULL_POINTER,
												errorMessageFor(DLNAActionListener.ACTION_NULL_POINTER));
									}
									break;
								} catch (DLNAException e) {
									if (getVolumeCallBack != null) {
										getVolumeCallBack.onGetVolume(false, volume, lastErrorCode,
												lastErrorMessage);
									}
									break;
								} catch (Exception e) {
									if (getVolumeCallBack != null) {
										getVolumeCallBack.onGetVolume(false, volume, DLNAActionListener.ACTION_FAILURE,
												errorMessageFor(DLNAActionListener.ACTION_FAILURE));
									}
									break;
								}
								if (getVolumeCallBack != null) {
									getVolumeCallBack.onGetVolume(true, volume, DLNAActionListener.ACTION_SUCCESS,
											errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
								}
								break;
							case MSG_SET_MUTE:
								Bundle bundle = msg.getData();
								boolean isMute = bundle.getBoolean(KEY_MUTE_SWITCH);
								ISetMuteCallBack setMuteCallBack = (ISetMuteCallBack) msg.obj;
								result = dlnaController.setMute(selectedRenderer, isMute);
								if (setMuteCallBack != null) {
									if (result == true) {
										setMuteCallBack.onSetMute(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									} else {
										setMuteCallBack.onSetMute(false, lastErrorCode, lastErrorMessage);
									}
								}
								break;
							case MSG_GET_MUTE:
								// On any failure the callback gets false together with
								// success=false, so callers must check the flag before using the
								// value.
								boolean mute = false;
								IGetMuteCallBack getMuteCallBack = (IGetMuteCallBack) msg.obj;
								try {
									mute = dlnaController.getMute(selectedRenderer);
								} catch (NullPointerException e) {
									if (getMuteCallBack != null) {
										getMuteCallBack.onGetMute(false, mute,
												DLNAActionListener.ACTION_NULL_POINTER,
												errorMessageFor(DLNAActionListener.ACTION_NULL_POINTER));
									}
									break;
								} catch (DLNAException e) {
									if (getMuteCallBack != null) {
										getMuteCallBack.onGetMute(false, mute, lastErrorCode,
												lastErrorMessage);
									}
									break;
								} catch (Exception e) {
									if (getMuteCallBack != null) {
										getMuteCallBack.onGetMute(false, mute, DLNAActionListener.ACTION_FAILURE,
												errorMessageFor(DLNAActionListener.ACTION_FAILURE));
									}
									break;
								}
								if (getMuteCallBack != null) {
									getMuteCallBack.onGetMute(true, mute, DLNAActionListener.ACTION_SUCCESS,
											errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
								}
								break;
							case MSG_GET_PROTOCOLS:
								// On failure the protocols passed back stay "".
								String protocols = "";
								IGetSupportedProtocolsCallBack getProtocolsCallBack =
										(IGetSupportedProtocolsCallBack) msg.obj;
								try {
									protocols = dlnaController.getProtocols(selectedRenderer);
								} catch (NullPointerException e) {
									if (getProtocolsCallBack != null) {
										getProtocolsCallBack.onGetSupportedProtocols(false, protocols,
												DLNAActionListener.ACTION_NULL_POINTER,
												errorMessageFor(DLNAActionListener.ACTION_NULL_POINTER));
									}
									break;
								} catch (DLNAException e) {
									if (getProtocolsCallBack != null) {
										getProtocolsCallBack.onGetSupportedProtocols(false, protocols,
												lastErrorCode, lastErrorMessage);
									}
									break;
								} catch (Exception e) {
									if (getProtocolsCallBack != null) {
										getProtocolsCallBack.onGetSupportedProtocols(false, protocols,
												DLNAActionListener.ACTION_FAILURE,
												errorMessageFor(DLNAActionListener.ACTION_FAILURE));
									}
									break;
								}
								if (getProtocolsCallBack != null) {
									getProtocolsCallBack.onGetSupportedProtocols(true, protocols,
											DLNAActionListener.ACTION_SUCCESS,
											errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
								}
								break;
							case MSG_SELECT_SERVER:
								Bundle serverBundle = msg.getData();
								String path = serverBundle.getString(KEY_SEARCH_PATH);
								String deviceId = serverBundle.getString(KEY_DEVICE_ID);
								ISelectServerDeviceCallBack selectServerCB =
										(ISelectServerDeviceCallBack) msg.obj;
								// An unknown id leaves the current server and heartbeat untouched
								// and reports ACTION_INVALID_SERVER.
								DlnaDevice newServer = dlnaController.findServer(deviceId);
								if (newServer == null) {
									if (selectServerCB != null) {
										selectServerCB.onSelectServerDevice(false,
												DLNAActionListener.ACTION_INVALID_SERVER,
												errorMessageFor(DLNAActionListener.ACTION_INVALID_SERVER));
									}
								} else {
									// The heartbeat is scheduled only when no server is selected.
									// After a server timeout the task is already scheduled, and
									// the IllegalStateException from scheduling it again is
									// swallowed.
									heartbeatTimeoutCount = 0;
									if (selectedServer == null) {
										try {
											heartbeatTimer.schedule(heartbeatTask, 0, HEARTBEAT_PERIOD_MS);
										} catch (IllegalStateException e) {
										}
									}
									if (selectedServer == null ||
											!selectedServer.matchesId(deviceId)) {
										if (selectedServer != null) {
											dlnaController.releaseDevice(selectedServer);
										}
										selectedServer = newServer;
										serverReady = dlnaController.checkDevice(selectedServer);
									}
									// The browse tree is reloaded when none is cached, no path was
									// remembered, the new path is null, or it differs ignoring
									// case. A repeated path with a cached tree just reports
									// success.
									if (browseRoot == null || lastSearchPath == null ||
											path == null ||
											lastSearchPath.equalsIgnoreCase(path) == false) {
										lastSearchPath = path;
										serverBrowseReady = false;
										// A null or empty path reports success but leaves
										// serverBrowseReady false, so browserFileItems will
										// refuse.
										if (path == null || path.length() == 0) {
											if (selectServerCB != null) {
												selectServerCB.onSelectServerDevice(true,
														DLNAActionListener.ACTION_SUCCESS,
														errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
											}
										} else if (path.equals("/")) {
											serverBrowseReady = true;
											loadContainer(selectedServer, "0", true);
											if (selectServerCB != null) {
												selectServerCB.onSelectServerDevice(true,
														DLNAActionListener.ACTION_SUCCESS,
														errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
											}
										} else {
											// Any other path is resolved to an object id, which is
											// sent back as the success message. An unresolved path
											// still reports ACTION_SUCCESS, but with "-1" as the
											// message and browsing left off.
											browsePath = resolveObjectId(path);
											if (browsePath != null && browsePath.length() > 0) {
												serverBrowseReady = true;
												loadContainer(selectedServer, browsePath, false);
												if (selectServerCB != null) {
													selectServerCB.onSelectServerDevice(true,
															DLNAActionListener.ACTION_SUCCESS, browsePath);
												}
											} else {
												if (selectServerCB != null) {
													selectServerCB.onSelectServerDevice(true,
															DLNAActionListener.ACTION_SUCCESS, "-1");
												}
											}
										}
									} else {
										if (selectServerCB != null) {
											selectServerCB.onSelectServerDevice(true,
													DLNAActionListener.ACTION_SUCCESS,
													errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
										}
									}
								}
								break;
							case MSG_SERVER_TIMEOUT:
								// Clears the controller's server search state before starting a
								// new search. MSG_SERVER_TIMEOUT comes from a heartbeat timeout
								// and from getDeviceMap.
								dlnaController.resetServerSearch();
								dlnaController.searchServers();
								break;
							case MSG_BROWSE:
								Bundle browseBundle = msg.getData();
								String objectID = browseBundle.getString(KEY_OBJECT_ID);
								String filter = browseBundle.getString(KEY_FILTER);
								int startIndex = browseBundle.getInt(KEY_START_INDEX);
								int requestCount = browseBundle.getInt(KEY_REQUEST_COUNT);
								String sortCriteria = browseBundle.getString(KEY_SORT_CRITERIA);
								IBrowseCallBack browseCallBack = (IBrowseCallBack) msg.obj;
								// Browses one level on the server directly, passing the caller's
								// filter, paging and sort, with both trailing flags false. The
								// returned root must be non-null, and zero children is reported as
								// a failure.
								ContainerNode root = dlnaController.browse(selectedServer, objectID, filter,
										startIndex, requestCount, sortCriteria, false, false);
								int childCount = root.childCount();
								if (childCount <= 0) {
									if (browseCallBack != null) {
										browseCallBack.onBrowse(false, null,
												DLNAActionListener.ACTION_FAILURE,
												errorMessageFor(DLNAActionListener.ACTION_FAILURE));
									}
									break;
								}
								List<ContentItem> contentItems =
										new ArrayList<ContentItem>(childCount);
								for (int i = 0; i < childCount; i++) {
									ObjectNode object = root.getChild(i);
									ContentItem item = null;
									// Containers carry their child count and are searchable when
									// getSearchableCount is positive. Files are built like
									// toFileItem, except size is taken straight from the node with
									// no fallback to the resource attribute.
									if (object.isContainer()) {
										ContainerNode container = (ContainerNode) object;
										ContainerItem containerItem = new ContainerItem();
										containerItem.setChildCount(container.getChildCount());
										containerItem.setContentType(ContentType.CONTAINER_ITEM);
										containerItem.setSearchable(container.getSearchableCount() > 0);
										item = containerItem;
									} else if (object.isItem()) {
										ItemNode node = (ItemNode) object;
										FileItem fileItem = new FileItem();
										fileItem.setContentType(ContentType.FILE_ITEM);
										fileItem.setDate(node.getDate());
										fileItem.setProtocolInfo(node.getProtocolInfo());
										fileItem.setResURL(node.getResUrl());
										fileItem.setSize(node.getSize());
										fileItem.setMimeType(node.getMimeType());
										if (node.getResources()
												.size() > 0) {
											ResourceNode resource = node.getResource(0);
											fileItem.setProtocolInfo(resource.getResUrl());
											fileItem.setMimeType(resource.getMimeType());
											fileItem.setResURL(resource.getUrl());
										}
										ResourceNode resource = node.getResourceItem();
										if (resource != null && resource.isValid()) {
											ResourceItem subtitle = new ResourceItem();
											subtitle.setContentType(ContentType.RESOURCE_ITEM);
											subtitle.setProtocolInfo(resource.getProtocolInfo());
											subtitle.setResURL(resource.getUrl());
											subtitle.setFormat(resource.getMimeType());
											fileItem.setResItem(subtitle);
										}
										item = fileItem;
									}
									// Children that are neither containers nor items are skipped,
									// so the list can be shorter than childCount.
									if (item != null) {
										item.setObjectId(object.getObjectId());
										item.setParentId(object.getParentId());
										item.setTitle(object.getTitle());
										contentItems.add(item);
									}
								}
								if (browseCallBack != null) {
									browseCallBack.onBrowse(true, contentItems,
											DLNAActionListener.ACTION_SUCCESS,
											errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
								}
								break;
							case MSG_BROWSE_FILES:
								ContainerNode matchedNode = null;
								Bundle browseFilesBundle = msg.getData();
								IBrowseFileItemsCallBack browseFileItemsCB =
										(IBrowseFileItemsCallBack) msg.obj;
								String objectIDToSearch = browseFilesBundle.getString(KEY_OBJECT_ID);
								// Works only on the cached tree from MSG_SELECT_SERVER, with no
								// network call. A missing tree or server gives
								// ACTION_NULL_POINTER.
								if (browseRoot == null || selectedServer == null) {
									if (browseFileItemsCB != null) {
										browseFileItemsCB.onBrowseFileItems(false, null,
												DLNAActionListener.ACTION_NULL_POINTER,
												errorMessageFor(DLNAActionListener.ACTION_NULL_POINTER));
									}
									break;
								}
								matchedNode = findContainer(browseRoot, objectIDToSearch);
								if (matchedNode == null) {
									if (browseFileItemsCB != null) {
										browseFileItemsCB.onBrowseFileItems(false, null,
												DLNAActionListener.ACTION_FAILURE,
												errorMessageFor(DLNAActionListener.ACTION_FAILURE));
									}
									break;
								}
								List<FileItem> fileItems = new ArrayList<FileItem>();
								collectFileItems(matchedNode, fileItems);
								if (browseFileItemsCB != null) {
									browseFileItemsCB.onBrowseFileItems(true, fileItems,
											DLNAActionListener.ACTION_SUCCESS,
											errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
								}
								break;
							case MSG_SET_METADATA:
								MetaDataRequest metaDataRequest = (MetaDataRequest) msg.obj;
								AVMetaData meta = (AVMetaData) metaDataRequest.metaData;
								ISetMediaMetaDataCallBack callback = (ISetMediaMetaDataCallBack)
										metaDataRequest.callback;
								// On success the playback strings are reset, and the video URL and
								// title become the current URI and track name used by play-time
								// reporting and source checks.
								result = dlnaController.setMetaData(selectedRenderer, meta);
								if (result == true) {
									resetPlaybackState();
									currentMediaUri = meta.getVideoURL();
									trackName = meta.getTitle();
									if (callback != null) {
										callback.onSetMediaMetaData(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									}
								} else {
									if (selectedRenderer != null) {
										reportMediaUri(meta.getVideoURL());
									}
									if (callback != null) {
										callback.onSetMediaMetaData(false, lastErrorCode,
												lastErrorMessage);
									}
								}
								break;
							case MSG_SET_SUB_SWITCH:
								// The bundle and isMute locals declared in MSG_SET_MUTE are reused
								// here, because they share the switch's scope; isMute holds the
								// subtitle switch value.
								bundle = msg.getData();
								isMute = bundle.getBoolean(KEY_SUB_SWITCH);
								ISetSubSwitchCallBack setSubSwitchCB =
										(ISetSubSwitchCallBack) msg.obj;
								result = dlnaController.setSubSwitch(selectedRenderer, isMute);
								if (setSubSwitchCB != null) {
									if (result == true) {
										setSubSwitchCB.onSetSubSwitch(true, DLNAActionListener.ACTION_SUCCESS,
												errorMessageFor(DLNAActionListener.ACTION_SUCCESS));
									} else {
										setSubSwitchCB.onSetSubSwitch(false, lastErrorCode,
												lastErrorMessage);
									}
								}
								break;
							case MSG_RENDER_TIMEOUT:
								// Renderer counterpart of MSG_SERVER_TIMEOUT, queued by a render
								// timeout and by getDeviceMap.
								dlnaController.resetSearch();
								dlnaController.searchRenderers();
								break;
							default:
								break;
						}
					}

				}; // handler definition end.
				startLock.notify();
			}
			// Never returns; requests are handled one at a time in order, while the three timer
			// threads keep reading and writing the same fields in parallel.
			Looper.loop();
		}
	}

	/*
	 * Render state polling task.
	 */
	class RenderPollTask extends TimerTask {

		/**
		 * Runs every 1000 ms once scheduled. Any exception, including a null state passed to
		 * updateRenderState, counts toward the render timeout, and a successful fetch clears the
		 * count.
		 */
		@Override
		public void run() {
			if (selectedRenderer != null) {
				try {
					String result = dlnaController.getRenderState(selectedRenderer);
					updateRenderState(result);
					resetRenderTimeout();
				} catch (Exception error) {
					onRenderTimeout();
					error.printStackTrace();
				}
			}
		}

	}

	/*
	 * Position poll task.
	 */
	class PositionPollTask extends TimerTask {

		@Override
		public void run() {
			if (selectedRenderer != null) {
				// Polls only while playing, or while paused with the duration still "00:00:00", so
				// a paused item can still learn its duration.
				if (renderState.equalsIgnoreCase("PLAYING") ||
						(renderState.equalsIgnoreCase("PAUSED_PLAYBACK") &&
								duration.equals(
										"00:00:00"))) {
					try {
						// getDuration, getSourceId and getTrackName take no device argument and
						// are read right after getPosition. getSourceId must not return null, or
						// the exception counts as a render timeout.
						String result = dlnaController.getPosition(selectedRenderer);
						String newDuration = dlnaController.getDuration();
						updateDuration(newDuration);
						// When the renderer's source changes and this service set no URI, the
						// listener gets SYNC_SUCCESS with the track name. When a URI was set but
						// differs, it gets SOURCE_CHANGE. A match sends nothing.
						if (!dlnaController.getSourceId()
								.equals(currentSourceId)) {
							currentSourceId = dlnaController.getSourceId();
							trackName = dlnaController.getTrackName();
							if (currentMediaUri == null || currentMediaUri.length() == 0) {
								if (eventListener != null) {
									eventListener.onEventReceived(DLNAEventType.SYNC_SUCCESS, trackName);
								}
							} else if (!currentMediaUri.equals(currentSourceId)) {
								if (eventListener != null) {
									eventListener.onEventReceived(DLNAEventType.SOURCE_CHANGE, trackName);
								}
							}
						}

						if (result != null) {
							// While a seek is pending, stale readings are dropped. LEFT accepts a
							// reading after the target and before the old position; RIGHT accepts
							// one after the target. For example old "00:10:00", target "00:02:00":
							// "00:10:01" is dropped and "00:02:03" is accepted. A reading equal to
							// the target is dropped in both cases.
							if (seekDirection.equals("NONE") == false) {
								int compareOne = result.compareTo(positionText);
								int compareTwo = result.compareTo(prevPosition);
								if (seekDirection.equals("LEFT") && compareTwo < 0 &&
										compareOne > 0) {
									seekDirection = "NONE";
									updatePosition(result);
								} else if (seekDirection.equals("RIGHT") && compareOne > 0) {
									seekDirection = "NONE";
									updatePosition(result);
								}
							} else {
								updatePosition(result);
							}
							// Any non-null reading counts as a sign of life, even one the seek
							// filter dropped.
							resetRenderTimeout();
						}
					} catch (Exception error) {
						onRenderTimeout();
						error.printStackTrace();
					}
				}
			}
		}

	}

	/*
	 * Heartbeat task.
	 */
	class HeartbeatTask extends TimerTask {

		@Override
		public void run() {
			// Runs every 2000 ms once scheduled. A successful beat clears the count, and any
			// exception counts toward the limit of 2.
			if (selectedServer != null) {
				try {
					dlnaController.sendHeartbeat(selectedServer);
					heartbeatTimeoutCount = 0;
				} catch (Exception error) {
					onHeartbeatTimeout();
					error.printStackTrace();
				}
			}
		}
	}

}
