// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.core.auth;

import com.vk.push.core.base.AsyncCallback;

/** Auth calls served by the push host app; it answers with AuthTokenResult / AuthorizedResult. */
public interface Auth {
    void getIntermediateToken(AsyncCallback callback);

    void isUserAuthorized(AsyncCallback callback);
}
