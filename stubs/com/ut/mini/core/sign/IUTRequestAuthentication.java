// Stand-in for the user-tracking analytics SDK (not served by any registry): the type of the
// request authentication that IUTApplication hands out.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
}
