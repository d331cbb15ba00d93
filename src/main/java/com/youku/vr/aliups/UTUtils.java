/*
 * Wraps the UT user-tracking and AppMonitor SDKs in static helpers that mostly drop blank input
 * and swallow tracker exceptions. Configuration lives in static fields set by the setters. The
 * IUTApplication callback that initUt registers reads those fields whenever the SDK calls it, so
 * later setter calls are seen by later callbacks. After initUt, the page helpers report appear,
 * disappear and page-property updates through the default tracker, and the hit helpers build
 * control, custom or original-custom hits and send them. The commit helpers pass counters, alarms
 * and stats straight to AppMonitor with no input checks and no exception handling.
 */
package com.youku.vr.aliups;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.analytics.utils.StringUtils;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecurityThridRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.ut.mini.internal.UTTeamWork;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UTUtils {

    private static final String TAG = "UTUtils";

    /**
     * Read by isUTLogEnable and by each debug-only branch, and false by default; updatePagePV and
     * updateNextPagePV log whatever this flag holds.
     */
    private static boolean isDebugMode = false;

    /**
     * Seeded from getAppChannel when the class loads and replaced by setUtChannelId; getUTChannel
     * returns whatever value is current when the SDK asks.
     */
    private static String mUtChannelId = getAppChannel();

    /**
     * App key handed to a fresh request authenticator on every getUTRequestAuthInstance call, so a
     * new value set through setmUtAppkey applies to authenticators created after that.
     */
    private static String mUtAppkey = "YOUR_UT_APPKEY";

    /**
     * Shared by the request authenticator and CheckSecritySdk, which passes it as the last
     * argument of its encryption call.
     */
    private static String mAuthCode = "";

    /**
     * Returned by getUTAppVersion; setAppVersion replaces it.
     */
    private static String default_appVserion="v2.10";

    /**
     * Each setter only assigns its static field and none of them registers with the SDK again, so
     * a new value takes effect only when a callback or helper next reads the field.
     */
    public static void setDebugMode(boolean debugMode) {
        UTUtils.isDebugMode = debugMode;

    }

    public static void setUtChannelId(String utChannelId) {
        UTUtils.mUtChannelId = utChannelId;
    }

    public static void setmUtAppkey(String mUtAppkey) {
        UTUtils.mUtAppkey = mUtAppkey;
    }

    public static void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }

    public static void setAppVersion(String appVserion){
        default_appVserion=appVserion;
    }

    /**
     * 初始化ut统计
     *
     * @param activity 用于获取Application
     */
    public static void initUt(Activity activity) {
        // Registers the Application owned by the given Activity. Apart from how the Application is
        // obtained, this is the same as the Application overload. The anonymous callback reads the
        // static fields on each call rather than copying them here.
        UTAnalytics.getInstance().setAppApplicationInstance(activity.getApplication(), new IUTApplication() {

            @Override
            public String getUTAppVersion() {
                return default_appVserion;
            }

            @Override
            public String getUTChannel() {
                return mUtChannelId;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                // Creates a new authenticator on each call from the current app key and auth code.
                return new UTSecurityThridRequestAuthentication(mUtAppkey, mAuthCode);
            }

            @Override
            public boolean isUTLogEnable() {
                return isDebugMode;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                // Supplies no crash listener, while isUTCrashHandlerDisable returning false leaves
                // the crash handler switched on.
                return null;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return false;
            }

        });

        // Real-time debug starts only if the debug flag is already true when initUt runs; turning
        // the flag on later with setDebugMode changes isUTLogEnable but does not reach this branch
        // again.
        if (isDebugMode) {
            Map<String, String> debug_properties = new HashMap<String, String>();
            debug_properties.put("debug_api_url", "https://service-usertrack.alibaba-inc.com/upload_records_from_client");
            // The debug key comes from getAppChannel, not from mUtChannelId, so a channel set
            // through setUtChannelId is not used here.
            debug_properties.put("debug_key", getAppChannel());
            debug_properties.put("debug_sampling_option", "true");
            UTTeamWork.getInstance().turnOnRealTimeDebug(debug_properties);
        }
    }

    /**
     * 初始化ut统计
     *
     * @param app 应用的Application
     */
    public static void initUt(Application app) {
        // Same registration as the Activity overload, but for callers that already hold the
        // Application.
        UTAnalytics.getInstance().setAppApplicationInstance(app, new IUTApplication() {

            @Override
            public String getUTAppVersion() {
                return default_appVserion;
            }

            @Override
            public String getUTChannel() {
                return mUtChannelId;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                return new UTSecurityThridRequestAuthentication(mUtAppkey, mAuthCode);
            }

            @Override
            public boolean isUTLogEnable() {
                return isDebugMode;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                return null;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return false;
            }

        });

        if (isDebugMode) {
            Map<String, String> debug_properties = new HashMap<String, String>();
            debug_properties.put("debug_api_url", "https://service-usertrack.alibaba-inc.com/upload_records_from_client");
            debug_properties.put("debug_key", getAppChannel());
            debug_properties.put("debug_sampling_option", "true");
            UTTeamWork.getInstance().turnOnRealTimeDebug(debug_properties);
        }
    }


    /**
     * Runs only in debug mode. It encrypts a fixed test payload under a fixed key name with the
     * auth code to check that the security component responds. The encrypted bytes are thrown
     * away; the method logs success, or logs the SecException error code after printing the stack
     * trace.
     */
    public static void CheckSecritySdk(Context context) {
        if (isDebugMode) {
            try {
                SecurityGuardManager.getInstance(context).getStaticDataEncryptComp().staticBinarySafeEncryptNoB64(16, "tnet_pksg_key", "teststring".getBytes(), mAuthCode);
                Log.d(TAG, "initialize _______ CheckSecritySdk");
            } catch (SecException e) {
                e.printStackTrace();
                Log.d(TAG, "initialize ____CheckSecritySdk___ error_code" + e.getErrorCode());
            }
        }
    }


    /**
     * 设置全局键值对
     *
     * @param value
     */
    public static void globalProperty(String value) {
        // Blank values return at once; a non-blank value is stored under the fixed key gpkey.
        if (StringUtils.isBlank(value))
            return;

        // Any Exception from the tracker is caught and silently dropped, so the caller gets no
        // sign of failure.
        try {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("gpkey", value);
        } catch (Exception e) {
        }
    }

    /**
     * 设置全局键值对
     *
     * @param key   key
     * @param value value
     */
    public static void globalProperty(String key, String value) {
        // Both key and value must be non-blank; if either is blank, the method returns without
        // touching the tracker.
        if (StringUtils.isBlank(key) || StringUtils.isBlank(value))
            return;

        try {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * 更新当前登录账号
     *
     * @param userNick
     * @param userId
     */
    public static void updateUserAccount(String userNick, String userId) {
        // Logging happens before the blank check, so calls rejected for blank input still show up
        // in the debug log.
        if (isDebugMode) {
            Log.d(TAG, "updateUserAccount() called with: userNick = [" + userNick + "], userId = [" + userId + "]");
        }
        // Both nick and id are required, so this helper cannot pass blank values through to the
        // SDK.
        if (StringUtils.isBlank(userNick) || StringUtils.isBlank(userId))
            return;

        try {
            UTAnalytics.getInstance().updateUserAccount(userNick, userId);
        } catch (Exception e) {
        }
    }


    /**
     * 更新当前页面名称
     *
     * @param activity
     * @param currentPageName
     */
    public static void updatePageName(Activity activity, String currentPageName) {
        if (isDebugMode) {
            Log.d(TAG, "updatePageName() called with: activity = [" + activity + "], currentPageName = [" + currentPageName + "]");
        }
        // A blank page name returns without renaming.
        if (StringUtils.isBlank(currentPageName))
            return;

        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, currentPageName);
        } catch (Exception e) {
        }
    }

    /**
     * 关闭页面自动埋点
     */
    public static void turnOffAutoPageTrack() {
        if (isDebugMode) {
            Log.d(TAG, "turnOffAutoPageTrack() called");
        }
        try {
            UTAnalytics.getInstance().turnOffAutoPageTrack();
        } catch (Exception e) {
        }
    }

    /**
     * 页面打点，用于Android 页面
     *
     * @param activity
     */
    public static void pageAppear(Activity activity) {
        // Passes only the Activity, so the tracker picks the page name itself; use the
        // two-argument overload to set it explicitly.
        if (isDebugMode) {
            Log.d(TAG, "pageAppear() called with: activity = [" + activity + "]");
        }
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
        } catch (Exception e) {
        }
    }

    /**
     * 页面打点，用于Android 页面
     *
     * @param activity
     * @param pageName 为空时不打点
     */
    public static void pageAppear(Activity activity, String pageName) {
        if (isDebugMode) {
            Log.d(TAG, "pageAppear() called with: activity = [" + activity + "], pageName = [" + pageName + "]");
        }
        // A blank name returns before the tracker is called, so nothing is recorded for this page.
        if (StringUtils.isBlank(pageName))
            return;

        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, pageName);
        } catch (Exception e) {
        }
    }


    /**
     * 页面打点，用于Android 页面
     *
     * @param activity
     * @param pageName 为空时不打点
     * @param args     附加动态参数
     */
    public static void pageAppear(Activity activity, String pageName, Object args) {
        if (isDebugMode) {
            Log.d(TAG, "pageAppear() called with: activity = [" + activity + "], pageName = [" + pageName + "], args = [" + args + "]");
        }
        if (StringUtils.isBlank(pageName))
            return;

        // Any exception from pageAppear is swallowed here, so updatePagePV runs afterward even
        // when the appear call failed.
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, pageName);
        } catch (Exception e) {
        }
        // Applies args to the current page of the same activity; args must be a HashMap of
        // strings, and any other type ends in an exception caught and printed inside updatePagePV.
        updatePagePV(activity, args);


    }

    /**
     * 页面离开打点
     */
    public static void pageDisAppear(Activity activity) {
        if (isDebugMode) {
            Log.d(TAG, "pageDisAppear() called with: activity = [" + activity + "]");
        }
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        } catch (Exception e) {
        }

    }

    /**
     * 跳过该页面的打开计数
     *
     * @param activity
     */
    public static void skipPage(Activity activity) {
        // The log line leaves out the activity, unlike the other page helpers.
        if (isDebugMode) {
            Log.d(TAG, "skipPage() called with: activity = [  log:    ]");
        }
        try {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
        } catch (Exception e) {
        }
    }

    /**
     * 页面打开打点，强制打开一个页面
     *
     * @param activity
     * @param pageName 为空时不打点
     */
    public static void pageAppearDonotSkip(Activity activity, String pageName) {
        if (isDebugMode) {
            Log.d(TAG, "pageAppearDonotSkip() called with: activity = [" + activity + "], pageName = [" + pageName + "]");
        }
        if (StringUtils.isBlank(pageName))
            return;

        try {
            // Uses pageAppearDonotSkip instead of pageAppear, the forced counterpart of skipPage.
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageName);
        } catch (Exception e) {
        }

    }

    /**
     * 页面打开打点，强制打开一个页面，并更新页面属性
     *
     * @param activity
     * @param pageName 为空时不打点
     * @param args     附加动态参数
     */
    public static void pageAppearDonotSkip(Activity activity, String pageName, Object args) {
        if (isDebugMode) {
            Log.d(TAG, "pageAppearDonotSkip() called with: activity = [" + activity + "], pageName = [" + pageName + "]");
        }
        if (StringUtils.isBlank(pageName))
            return;

        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageName);
        } catch (Exception e) {
        }
        // As in the three-argument pageAppear, the property update runs even if the forced appear
        // threw, because that exception is already swallowed.
        updatePagePV(activity, args);


    }

    /**
     * 控件点击打点，PV log。
     *
     * @param pagePageName
     * @param buttonName
     */
    public static void controlHitEvent(String pagePageName, String buttonName) {
        if (isDebugMode) {
            Log.d(TAG, "onButtonClick() called with: pageName = [" + pagePageName + "], buttonName = [" + buttonName + "]");
        }
        if (StringUtils.isBlank(pagePageName) || StringUtils.isBlank(buttonName))
            return;

        // The hit carries only the page and control names; see the overload below for extra
        // properties.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pagePageName, buttonName);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * 控件点击打点，PV log。
     *
     * @param pagePageName
     * @param buttonName
     * @param args         附加动态参数
     */
    public static void controlHitEvent(String pagePageName, String buttonName, Object args) {
        if (isDebugMode) {
            Log.d(TAG, "onButtonClick() called with: pageName = [" + pagePageName + "], buttonName = [" + buttonName + "], args = [" + args + "]");
        }
        if (StringUtils.isBlank(pagePageName) || StringUtils.isBlank(buttonName))
            return;

        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pagePageName, buttonName);

        // A non-null args is cast to HashMap outside any try block, so it must be a HashMap when
        // present. The generic types go unchecked, so values of other types get past this cast.
        if (args != null) {
            HashMap<String, String> pro = (HashMap<String, String>) args;
            if (pro != null) {
                builder.setProperties(pro);
            }
        }

        try {
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * 自定义的日志格式，播放开始
     *
     * @param aPage
     * @param aArg1
     * @param aArg2
     * @param aArg3
     * @param aHitMap
     */
    public static void actionPlayStart(String aPage, String aArg1, String aArg2, String aArg3, Map<String, String> aHitMap) {
        if (StringUtils.isBlank(aPage))
            return;

        // Only the event id differs from actionPlayEnd: 12002 here and 12003 there. The page is
        // required, while arg1 to arg3 and the map are passed through without checks.
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(aPage,
                12002, aArg1, aArg2, aArg3, aHitMap);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * 自定义的日志格式，播放停止
     *
     * @param aPage
     * @param aArg1
     * @param aArg2
     * @param aArg3
     * @param aHitMap
     */
    public static void actionPlayEnd(String aPage, String aArg1, String aArg2, String aArg3, Map<String, String> aHitMap) {
        if (StringUtils.isBlank(aPage))
            return;

        // Same build-and-send path as actionPlayStart, with event id 12003.
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(aPage,
                12003, aArg1, aArg2, aArg3, aHitMap);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * 自定义的日志格式如曝光
     *
     * @param page
     * @param arg1
     * @param arg2
     * @param arg3
     * @param properties
     */
    public static void actionExpose(String page, String arg1, String arg2, String arg3, HashMap<String, String> properties) {
        if (StringUtils.isBlank(page))
            return;

        // Same path as the play hits, with event id 2201; properties must be a HashMap rather than
        // any Map.
        UTOriginalCustomHitBuilder utOriginalCustomHitBuilder = new UTOriginalCustomHitBuilder(page, 2201, arg1, arg2, arg3, properties);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(utOriginalCustomHitBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * 自定义打点，PV log。
     *
     * @param pageName
     * @param eventId
     * @param arg1     spm，为空时不设置
     * @param ms       the duration milliseconds
     * @param args     附加动态参数
     */
    public static void controlHitEventCustom(String pageName, String eventId, String arg1, long ms, HashMap<String, String> args) {
        if (StringUtils.isBlank(pageName) || StringUtils.isBlank(eventId))
            return;

        // Steps run in order: page, duration, caller properties, then spm. For example, pageName
        // "home", eventId "share", arg1 null and ms 0 gives a hit with no spm property.
        UTHitBuilders.UTCustomHitBuilder customEvent = new UTHitBuilders.UTCustomHitBuilder(eventId);
        customEvent.setEventPage(pageName);
        customEvent.setDurationOnEvent(ms);

        if (args != null) {
            customEvent.setProperties(args);
        }
        // spm is set after args has been applied, and only when arg1 is non-blank.
        if (StringUtils.isNotBlank(arg1)){
            customEvent.setProperty("spm", arg1);
        }

        try {
            UTAnalytics.getInstance().getDefaultTracker().send(customEvent.build());
        } catch (Exception e) {
        }
    }
    /**
     * 自定义打点，PV log。
     *
     * @param pageName
     * @param eventId
     * @param ms       the duration milliseconds
     * @param args     附加动态参数
     */
    public static void controlHitEventCustom(String pageName, String eventId, long ms, HashMap<String, String> args) {
        try {
            // Delegates with a null arg1, so no spm property is set. The callee already swallows
            // its own send exceptions.
            controlHitEventCustom(pageName, eventId, null, ms, args);
        } catch (Exception e) {
        }
    }

    /**
     * 用spm-url和spm-cnt更新页面属性。<br>
     * aa，bb都不为空时才更新，任意一个为空时不做处理
     *
     * @param aa spm-url
     * @param bb spm-cnt
     */
    private static void updatePagePV(Activity activity, String aa, String bb) {

        // Both spm values are needed; if either is blank, the page keeps its existing properties.
        if (StringUtils.isBlank(aa) || StringUtils.isBlank(bb))
            return;

        // Builds a fresh two-entry map holding spm-url and spm-cnt for the given activity's page.
        Map<String, String> pro = new HashMap<String, String>();
        pro.put("spm-url", aa);
        pro.put("spm-cnt", bb);
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, pro);
        } catch (Exception e) {
        }
    }

    /**
     * 用外部传入的属性更新当前页面属性，argsObj为空时不做处理
     *
     * @param argsObj 外部传入HashMap
     */
    private static void updatePagePV(Activity context, Object argsObj) {
        // Logs whatever the debug flag is set to.
        Log.d(TAG, "updatePagePV() called with: context = [" + context + "], argsObj = [" + argsObj + "]");
        if (argsObj != null) {
            try {
                // A wrong argument type throws ClassCastException, which is caught and printed, so
                // the page properties stay unchanged.
                HashMap<String, String> pro = (HashMap<String, String>) argsObj;
                if (pro != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(context, pro);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用外部传入的属性更新下一个页面的属性，argsObj为空时不做处理
     *
     * @param argsObj 外部传入HashMap
     */
    private static void updateNextPagePV(Object argsObj) {
        // Like updatePagePV it logs unconditionally, but it needs no Activity because the map goes
        // to updateNextPageProperties.
        Log.d(TAG, "updateNextPagePV() called with: argsObj = [" + argsObj + "]");
        if (argsObj != null) {
            try {
                // An argument that is not a HashMap fails this cast, and the catch below prints
                // the stack trace and leaves the next-page properties unchanged.
                HashMap<String, String> pro = (HashMap<String, String>) argsObj;
                if (pro != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pro);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 获取渠道ID
     */
    public static String getAppChannel() {
        // Returns a fixed constant. It seeds mUtChannelId when the class loads and also serves as
        // the real-time debug key in initUt.
        return "koovr_youku";
    }


    /**
     * 数据埋点，计数
     *
     * @param module
     * @param monitorPoint
     * @param value        计数值
     */
    public static void commitCounter(String module, String monitorPoint, double value) {
        // The commit helpers do no blank or null checks and catch nothing, so their arguments and
        // any exceptions pass straight through to or from AppMonitor.
        AppMonitor.Counter.commit(module, monitorPoint, value);
    }

    /**
     * 数据埋点，计数
     *
     * @param module
     * @param monitorPoint
     * @param arg          自定义参数
     * @param value        计数值
     */
    public static void commitCounter(String module, String monitorPoint, String arg, double value) {
        // Same as the counter above, but it also passes a custom argument.
        AppMonitor.Counter.commit(module, monitorPoint, arg, value);
    }

    /**
     * 数据埋点，预警记录（成功）
     *
     * @param module
     * @param monitorPoint
     */
    public static void commitWarningSuccess(String module, String monitorPoint) {
        // Records a success for the alarm point; commitWarningFail is the matching failure call.
        AppMonitor.Alarm.commitSuccess(module, monitorPoint);
    }

    /**
     * 数据埋点，预警记录（成功）
     *
     * @param module
     * @param monitorPoint
     * @param arg          自定义参数
     */
    public static void commitWarningSuccess(String module, String monitorPoint, String arg) {
        // Success record with an extra custom argument.
        AppMonitor.Alarm.commitSuccess(module, monitorPoint, arg);
    }

    /**
     * 数据埋点，预警记录（失败）
     *
     * @param module
     * @param monitorPoint
     * @param errorCode
     * @param errorMsg
     */
    public static void commitWarningFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        // Failure record carrying the caller's error code and message unchanged.
        AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg);
    }

    /**
     * 数据埋点，预警记录（失败）
     *
     * @param module
     * @param monitorPoint
     * @param arg          自定义参数
     * @param errorCode
     * @param errorMsg
     */
    public static void commitWarningFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
        // Failure record with an extra custom argument before the error code and message.
        AppMonitor.Alarm.commitFail(module, monitorPoint, arg, errorCode, errorMsg);
    }

    /**
     * 统计埋点，带维度和多个检测值。任一参数表为空时不提交
     *
     * @param module           模块
     * @param monitorPoint     你要统计的指标、变量、功能点
     * @param dimensionValues  维度值
     * @param measureValuesMap 检测值
     */
    public static void commitStat(String module, String monitorPoint, HashMap<String, String> dimensionValues, HashMap<String, Double> measureValuesMap) {
        // Both maps must be non-null; empty maps still get committed.
        if (dimensionValues == null || measureValuesMap == null)
            return;

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // The dimension map is handed over as a whole.
        dimensionValueSet.setMap(dimensionValues);

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        Set<Map.Entry<String, Double>> set = measureValuesMap.entrySet();
        // Copies each measure in turn. For example, {"cost"=12.5, "size"=3.0} gives two measure
        // values. A null Double throws NullPointerException when unboxed, and nothing here catches
        // it.
        for (Map.Entry<String, Double> entry : set) {
            String key = entry.getKey();
            double value = entry.getValue();
            measureValueSet.setValue(key, value);
        }
        AppMonitor.Stat.commit(module, monitorPoint, dimensionValueSet, measureValueSet);
    }

    /**
     * 统计埋点，带维度和单个检测值。维度为空时不提交
     *
     * @param module          模块
     * @param monitorPoint    你要统计的指标、变量、功能点
     * @param dimensionValues 维度值
     * @param measureValue    检测值
     */
    public static void commitStat(String module, String monitorPoint, HashMap<String, String> dimensionValues, double measureValue) {
        // Only the dimension map is checked; module and monitor point are passed on as given.
        if (dimensionValues == null)
            return;

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setMap(dimensionValues);
        AppMonitor.Stat.commit(module, monitorPoint, dimensionValueSet, measureValue);
    }

    /**
     * 统计埋点，单个检测值
     *
     * @param module       模块
     * @param monitorPoint 你要统计的指标、变量、功能点
     * @param measureValue 检测值
     */
    public static void commitStat(String module, String monitorPoint, double measureValue) {
        // Commits a single value with no dimensions and no input checks.
        AppMonitor.Stat.commit(module, monitorPoint, measureValue);
    }

}
