// Stand-in for the user-tracking analytics SDK (not served by any registry): the type of the
// crash listener that IUTApplication may hand out (UTUtils hands out none).
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
