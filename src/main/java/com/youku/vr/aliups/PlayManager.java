/*
 * Fetches playback info for one video id from the UPS service and keeps the outcome in static
 * fields that callers poll. requestYoukuUrl resets the shared state, marks it WAITING and hands
 * off to playYouku. The callback later stores the VideoInfo as JSON or as code|note text and sets
 * SUCCESS or FAIL; callers read the outcome through isWaiting, isError and getResult. playYouku
 * signs the request with a ckey from the anti-theft-chain library and sends it through GetUps,
 * using the host, ccode, cookie and tokens given earlier to the static setters. parseUpsVideoInfo
 * then picks an m3u8 URL from the returned streams, falling back through lower formats.
 */
package com.youku.vr.aliups;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.analytics.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.ta.utdid2.device.UTDevice;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainFactory;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.upsplayer.GetUps;
import com.youku.upsplayer.IVideoInfoCallBack;
import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.module.AntiTheftChainUtLogType;
import com.youku.upsplayer.module.PlayError;
import com.youku.upsplayer.module.Stream;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.network.HttpTask;
import com.youku.upsplayer.request.NetworkParameter;
import com.youku.upsplayer.request.PlayVideoInfo;
import com.youku.upsplayer.util.AntiTheftChainUtUtil;

public class PlayManager {

	static String TAG = "koovrups";
	/**
	 * Shared between the request path and the asynchronous callback; volatile, so a write made in
	 * the callback is visible to later polls from other threads.
	 */
	static volatile RequestState state = RequestState.IDLE;
	static volatile String result = "";
	/**
	 * Video id of the latest request that was started; initPlayManager clears it.
	 */
	static String currentVid = "";
	/**
	 * Defaults read each time playYouku builds a request; the static setters below replace them
	 * for every later request.
	 */
	static String default_appkey = "YOUR_APP_KEY";
	static String default_ccode = "YOUR_CCODE";
	static String default_host = "https://ups.youku.com";
	/**
	 * Optional values: when null or blank, the matching request field is left unset.
	 */
	private static String default_cookie = null;
	private static String default_authTokens = null;
	private static String default_authTokenp = null;
	private static String default_appVserion = "v2.10";
	public static void setAppkey(String appkey) {
		default_appkey = appkey;
	}

	public static void setHost(String host) {
		default_host = host;
	}

	public static void setCcode(String ccode) {
		default_ccode = ccode;
	}

	public static void setCookie(String cCookie) {
		default_cookie = cCookie;
	}
	
	public static void setTokens(String authTokens) {
		default_authTokens = authTokens;
	}

	public static void setTokenp(String authTokenp) {
		default_authTokenp = authTokenp;
	}

	public static void setAppVersion(String appVersion) {
		default_appVserion = appVersion;
	}

	/**
	 * Lifecycle of the single tracked request: IDLE after a reset, WAITING while in flight, then
	 * SUCCESS or FAIL.
	 */
	enum RequestState {
		IDLE,
		WAITING,
		SUCCESS,
		FAIL,
	}

	/**
	 * Resets state, result and vid; requestYoukuUrl calls it before each new request, so an
	 * earlier outcome is lost once a new one starts.
	 */
	public static void initPlayManager() {
		state = RequestState.IDLE;
		result = "";
		currentVid = "";
	}

	/**
	 * Empty until a request ends; then the JSON of the VideoInfo on success, or
	 * errorCode|errorNote on failure.
	 */
	public static String getResult() {
		return result;
	}

	public static String getCurrentVid() {
		return currentVid;
	}
	
	public static boolean isError() {
		return (state == RequestState.FAIL);
	}

	public static boolean isWaiting() {
		return (state == RequestState.WAITING);
	}
	
	public static void utInit(final Activity activity) {
		AntiTheftChainUtUtil.utInit(activity.getApplication(), default_appkey);
	}
	
	/**
	 * A null or empty appkey falls back to default_appkey.
	 */
	public static void utInit(final Activity activity, String appkey) {
		appkey = TextUtils.isEmpty(appkey) ? default_appkey : appkey;
		AntiTheftChainUtUtil.utInit(activity.getApplication(), appkey);
	}
	
	/**
	 * Starts a request only when none is WAITING and returns whether it did; the outcome arrives
	 * later through the static fields, not through this return value.
	 */
	public static boolean requestYoukuUrl(final Activity activity, String vid) {
		boolean started;
		if (isWaiting()) {
			Log.d(TAG, "requestYoukuUrl not done");
			started = false;
		} else {
			initPlayManager();
			state = RequestState.WAITING;
			currentVid = vid;

			playYouku(activity, vid, new IYoukuVideoInfoCallback() {

				@Override
				public void onSuccess(VideoInfo videoInfo) {
					// Result is written before state, so a poller that sees SUCCESS also finds the
					// JSON.
					result = JSON.toJSONString(videoInfo);
					state = RequestState.SUCCESS;
				}

				@Override
				public void onFailed(int errorCode, String errorNote) {
					// Example: errorCode 400 with errorNote bad vid gives the result 400|bad vid.
					result = errorCode + "|" + errorNote;
					state = RequestState.FAIL;
				}
			});
			started = true;
		}
		return started;
	}

	/**
	 * Builds a signed UPS request for vid and sends it; the outcome is reported only through
	 * mListener.
	 */
	public static void playYouku(final Activity activity, final String vid, final IYoukuVideoInfoCallback mListener) {
    	final Context context = activity.getApplicationContext();
		// One timestamp in seconds goes into both the ckey parameters and client_ts, so the two
		// always carry the same value.
		long tmp = System.currentTimeMillis() / 1000;
        AntiTheftChainParam param = new AntiTheftChainParam();
        param.setVid(vid);
        param.setServerEnv(0);
        param.setCcode(default_ccode);
        param.setClientIP(CommonUtils.getIpAddress(context));
        param.setClientTs(String.valueOf(tmp));
        param.setContext(context);
        param.setAntiTheftChainClientType(AntiTheftChainClientType.Internal);
		param.setUtid(UTDevice.getUtdid(context));
		
        PlayVideoInfo playInfo = new PlayVideoInfo();
    	playInfo.vid = vid;
    	playInfo.client_ip = CommonUtils.getIpAddress(context);
    	// If ckey generation throws, the stack trace is printed and the request is still sent,
    	// with no ckey assigned here.
    	try {
			playInfo.ckey = AntiTheftChainFactory.create().getCkey(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	playInfo.ccode = default_ccode;
    	
    	playInfo.utid = CommonUtils.URLEncoder(UTDevice.getUtdid(context));
    	playInfo.client_ts = String.valueOf(tmp);
    	playInfo.point = "1";
    	playInfo.audiolang = "1";
    	playInfo.media_type = "standard";
    	playInfo.mac = CommonUtils.getMacAddress(context);
    	playInfo.network = CommonUtils.getNetworkTypeEx(context);
    	playInfo.brand = CommonUtils.URLEncoder(Build.BRAND);
        playInfo.os_ver = CommonUtils.URLEncoder("Android" + Build.VERSION.RELEASE);
        // The app name is URL-encoded, then the version name is appended with no separator.
        playInfo.app_ver = CommonUtils.URLEncoder(CommonUtils.getAppName(context)) + getAppVersionName(context);
        // Each token is sent only when it is set and not blank.
        if (StringUtils.isNotBlank(default_authTokenp)) {
			playInfo.ptoken = CommonUtils.URLEncoder(default_authTokenp);
		}
        if (StringUtils.isNotBlank(default_authTokens)) {
			playInfo.stoken = CommonUtils.URLEncoder(default_authTokens);
		}
        
    	GetUps  ups = new GetUps(context, new HttpTask());
    	ups.setHost(default_host);
    	ups.setAntiTheftChainParam(param);

    	NetworkParameter parameter = new NetworkParameter();
        parameter.connect_timeout = 10000;
        parameter.read_timeout = 10000;
        if(StringUtils.isNotBlank(default_cookie))
        {
        	parameter.cookie = default_cookie;
        }
        // User agent reads Youku vr pro;<version>;Android;<release>;<model>, with an empty version
        // when getAppVersionName finds none.
        parameter.userAgent = "Youku vr pro;" + getAppVersionName(context) + ";Android;"+Build.VERSION.RELEASE+";"+Build.MODEL;
        
    	ups.getUrlInfo(playInfo, null, parameter, new IVideoInfoCallBack() {
    	
    		@Override
    	    public void onGetVideoInfoResult(final VideoInfo videoInfo, ConnectStat stat) {
    	        JSON.toJSONString(videoInfo);
    	        // When stat is null, neither listener method runs.
    	        if (stat != null) {
    	            // A ckey error is logged whether or not the call then succeeds.
    	            if ((stat.utMsg != null && stat.utMsg.isCkeyError)) {
    	        		AntiTheftChainUtUtil.utlog(AntiTheftChainClientType.Internal,
    	    					AntiTheftChainUtLogType.CKEYERROR, stat.utMsg);
    	            }		            
    	            
    	            // Success needs a connection, a VideoInfo and at least one stream. A VideoInfo
    	            // without streams reports its own error code and note; otherwise the stat's
    	            // response code and error message are reported.
    	            if (stat.connect_success && videoInfo != null) {
    	                if (videoInfo.getStream() != null && videoInfo.getStream().length > 0) {
    	                    mListener.onSuccess(videoInfo);
    	    				AntiTheftChainUtUtil.utlog(AntiTheftChainClientType.Internal,
    	    						AntiTheftChainUtLogType.VODSTART, stat.utMsg);
    	                } else {
    	                    PlayError e = videoInfo.getError();
    	                    mListener.onFailed(e.code, e.note);
    	                }
    	            } else {
    	                mListener.onFailed(stat.response_code, stat.errMsg);
    	            }
    	        }
    	    }
    	});    	
	}
	
	/**
	 * Returns the package's versionName, or an empty string when that is null or empty or the
	 * lookup throws.
	 */
	public static String getAppVersionName(Context appContext) {		
		try {
			PackageManager pm = appContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
			String versionName = pi.versionName;
			if (versionName != null && versionName.length() > 0) {
				return versionName;
			}
		}catch (Exception e) {
		}
		return "";
	}
	
	/**
	 * Looks for a stream whose stream_type matches youKuFormat, trying lower formats in turn, and
	 * returns that stream's m3u8_url, or null when the chain runs out. Example: format 8 with only
	 * an mp4hd stream tries mp4hd3, then mp4hd2, then matches mp4hd at format 1.
	 * videoInfo.getStream() must not be null.
	 */
	public static String parseUpsVideoInfo(VideoInfo videoInfo, int youKuFormat) {
		String url = null;
		boolean found = false;
		Stream[] streams = videoInfo.getStream();
		int length = streams.length;
		
		while (!found && youKuFormat != -1) {
			String rateType = rateToStreamType(youKuFormat);
			
			// A code with no stream-type name, such as FORMAT_ALI_SD (0), ends the search at once
			// and yields null.
			if (TextUtils.isEmpty(rateType)) {
				break;
			}
			
			for (int index = 0; index < length; index++) {
				Stream stream = streams[index];
				String streamType = stream.stream_type;
				if (rateType.equals(streamType)) {
					return stream.m3u8_url;	
				}
			}
			
			// A match returns from inside the for loop, so reaching here means this format had no
			// stream; the next code comes from the fallback chain.
			if (!found) {
				youKuFormat = getNextQueryYoukuFormat(youKuFormat);
			}
		}
		
		return url;
	}
	
	/**
	 * Fallback chain 8 to 7 to 1 to 5 to 4; 4 and every other code give -1, which ends
	 * parseUpsVideoInfo's loop. It walks the same values as PlayInfo.getNextFormat, naming 1 as
	 * FORMAT_ALI_HD.
	 */
	private static int getNextQueryYoukuFormat(int youKuFormat) {
		switch (youKuFormat) {
		case PlayInfo.FORMAT_ALI_HD:
			youKuFormat = PlayInfo.FORMAT_FLV_HD;
			break;
		case PlayInfo.FORMAT_FLV_HD:
			youKuFormat = PlayInfo.FORMAT_3GPHD;
			break;
		case PlayInfo.FORMAT_HD2:
			youKuFormat = PlayInfo.FORMAT_ALI_HD;
			break;
		case PlayInfo.FORMAT_HD3:
			youKuFormat = PlayInfo.FORMAT_HD2;
			break;
		default:
			youKuFormat = -1;
			break;
		}
		
		return youKuFormat;
	}
	
	/**
	 * Maps codes 1, 7, 8, 5 and 4 to the stream-type names mp4hd, mp4hd2, mp4hd3, flvhd and 3gphd;
	 * any other code gives null.
	 */
	private static String rateToStreamType(int rate) {
		String streamType;
		switch (rate) {
		case PlayInfo.FORMAT_ALI_HD:
			streamType = "mp4hd";
			break;
		case PlayInfo.FORMAT_HD2:
			streamType = "mp4hd2";
			break;
		case PlayInfo.FORMAT_HD3:
			streamType = "mp4hd3";
			break;
		case PlayInfo.FORMAT_FLV_HD:
			streamType = "flvhd";
			break;
		case PlayInfo.FORMAT_3GPHD:
			streamType = "3gphd";
			break;
		default:
			streamType = null;
			break;
		}
		
		return streamType;
	}
}
