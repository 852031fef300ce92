package com.solmera.app;

import org.junit.rules.ExternalResource;

import app.core2.UserManager;
import app.util2.PrefsUtil;

/**
 * A test's signed-in user, stored as the app stores one (UserManager's token, id and name in
 * PrefsUtil, as the sign-in page leaves them): user 900 "Test Reader" of the stand-in's data.
 * As a rule it signs in before each test and clears the session afterwards (UserManager caches
 * the id in a static that outlives the test).
 */
public class SignedInReader extends ExternalResource {

    public static final long ID = 900;

    @Override
    protected void before() {
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.saveUserId(ID);
        PrefsUtil.putString("USER_NAME", "Test Reader");
    }

    @Override
    protected void after() {
        UserManager.clearSession();
    }
}
