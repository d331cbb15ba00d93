/*
 * Checks UTUtils, a static wrapper over the analytics SDK behind UTAnalytics, by reading back what
 * that SDK logs under a tag and searching the text. UTUtils holds static settings: debug mode,
 * auth code, app version and channel. resetUtUtils puts them back after every test so each one
 * starts from the same values. The tests cover initialisation and hit events, argument checks that
 * drop a call, non-HashMap property arguments, stat commits, and the CheckSecritySdk path with its
 * error logging.
 */
package com.youku.vr.aliups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class UTUtilsTest {

    /**
     * Joins the message of each log item for the tag, one per line, so tests can search the text
     * or split it; no items gives an empty string.
     */
    private static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /** The stand-in analytics SDK logs every hit, page call and commit under "UTStandIn". */
    private static String sent() {
        return log("UTStandIn");
    }

    @After
    public void resetUtUtils() {
        // Restores the static settings other tests begin with; the channel goes back to whatever
        // getAppChannel reports.
        UTUtils.setDebugMode(false);
        UTUtils.setAuthCode("");
        UTUtils.setAppVersion("v2.10");
        UTUtils.setUtChannelId(UTUtils.getAppChannel());
    }

    @Test
    public void initUtThenControlHitAndCustomEventAreSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTUtils.setAppVersion("v3.1");
        UTUtils.setUtChannelId("store_a");
        // initUt runs after the setters, and the application object it registers reports the
        // values set here.
        UTUtils.initUt(activity);

        IUTApplication app = UTAnalytics.getInstance().getUTApplication();
        assertEquals("v3.1", app.getUTAppVersion());
        assertEquals("store_a", app.getUTChannel());
        assertFalse(app.isUTLogEnable());
        // The callbacks read the current values, so later setter calls are seen.
        UTUtils.setAppVersion("v3.2");
        assertEquals("v3.2", app.getUTAppVersion());

        HashMap<String, String> props = new HashMap<String, String>();
        props.put("vid", "v42");
        UTUtils.controlHitEvent("vr_home", "play_button", props);
        UTUtils.controlHitEventCustom("vr_player", "play_time", "a.b.c", 1500, null);

        // The two hits are the last two lines logged, in call order: the click first, then the
        // custom event.
        String[] lines = sent().split("\n");
        String click = lines[lines.length - 2];
        assertTrue(click, click.startsWith("send ") && click.contains("PAGE=vr_home")
                && click.contains("ARG1=play_button") && click.contains("vid=v42"));
        String custom = lines[lines.length - 1];
        assertTrue(custom, custom.contains("EVENTID=play_time") && custom.contains("PAGE=vr_player")
                && custom.contains("spm=a.b.c") && custom.contains("DURATION=1500"));
    }

    @Test
    public void blankPageOrNamesSendNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("k", "v");
        // Each call below has one empty, space-only or null page, name or value among its
        // arguments, and none of them reaches the log.
        UTUtils.controlHitEvent("", "button");
        UTUtils.controlHitEvent("page", " ", props);
        UTUtils.controlHitEventCustom("page", "", "spm", 10, props);
        UTUtils.controlHitEventCustom(null, "event", 10, props);
        UTUtils.pageAppear(activity, " ", props);
        UTUtils.pageAppearDonotSkip(activity, "");
        UTUtils.updatePageName(activity, null);
        UTUtils.actionPlayStart("", "a1", "a2", "a3", props);
        UTUtils.actionExpose(" ", "a1", "a2", "a3", props);
        UTUtils.globalProperty("key", "");
        UTUtils.updateUserAccount("nick", " ");
        assertEquals("", sent());
    }

    @Test
    public void nonHashMapArgs() {
        // controlHitEvent casts outside its try: the caller gets the exception and nothing is sent.
        assertThrows(ClassCastException.class,
                () -> UTUtils.controlHitEvent("page", "button", new TreeMap<String, String>()));
        assertEquals("", sent());

        // pageAppear catches it: the page is sent, its properties are left alone.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTUtils.pageAppear(activity, "vr_home", "not a map");
        String log = sent();
        assertTrue(log, log.contains("pageAppear") && log.contains("page=vr_home"));
        assertFalse(log, log.contains("updatePageProperties"));
    }

    @Test
    public void statCommitCarriesDimensionsAndMeasures() {
        HashMap<String, String> dims = new HashMap<String, String>();
        dims.put("net", "wifi");
        HashMap<String, Double> measures = new HashMap<String, Double>();
        measures.put("load_ms", 120.0);
        measures.put("fps", 60.0);
        // commitStat logs the module and point as player/start, along with each dimension and
        // measure as name=value. Measures print as doubles, hence 120.0.
        UTUtils.commitStat("player", "start", dims, measures);
        String log = sent();
        assertTrue(log, log.contains("player/start") && log.contains("net=wifi")
                && log.contains("load_ms=120.0") && log.contains("fps=60.0"));

        // A null measure map commits nothing.
        UTUtils.commitStat("player", "stop", dims, (HashMap<String, Double>) null);
        assertFalse(sent().contains("player/stop"));
    }

    @Test
    public void checkSecritySdkOnlyInDebugModeAndSurvivesSecException() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTUtils.setAuthCode("code");
        // With debug mode off, CheckSecritySdk writes nothing under the UTUtils tag.
        UTUtils.CheckSecritySdk(activity);
        assertEquals("", log("UTUtils"));

        UTUtils.setDebugMode(true);
        // In debug mode it logs its start line.
        UTUtils.CheckSecritySdk(activity);
        assertTrue(log("UTUtils").contains("initialize _______ CheckSecritySdk"));

        // A blank auth code makes the encrypt component throw; the error code is logged instead.
        UTUtils.setAuthCode(" ");
        UTUtils.CheckSecritySdk(activity);
        // error_code is followed directly by the SDK's no-auth-code constant, with nothing between
        // them.
        assertTrue(log("UTUtils").contains("error_code" + SecurityGuardManager.ERROR_NO_AUTH_CODE));
    }
}
