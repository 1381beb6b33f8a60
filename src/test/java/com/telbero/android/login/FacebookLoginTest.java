/*
 * Drives Facebook login from the page through both command pairs. logInWithIdentityService and
 * logOutFromIdentityService are sent at version 4.0, and facebookLogIn and facebookLogOut at
 * version 15.0. Each login must open FacebookActivity, whose result the test delivers by hand, and
 * the reply event on the page is then checked. The tests also check that a login of one kind does
 * not answer with the other kind's event, and that a still-valid token is reused without opening
 * the sign-in screen.
 */
package com.telbero.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.telbero.android.AppUnderTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Facebook login from the page: both command pairs, with the sign-in screen answered by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    /**
     * Profile JSON passed back in the "me" extra; the picture URL sits under picture.data.url.
     */
    private static final String ME = "{\"id\":\"7\",\"first_name\":\"Ada\",\"last_name\":\"L\",\"email\":\"ada@example.com\","
            + "\"picture\":{\"data\":{\"is_silhouette\":false,\"url\":\"https://127.0.0.1/ada.png\"}}}";

    private AppUnderTest app;

    @Before
    public void setUp() {
        // Logs out first so that no token from an earlier test is reused and every login opens the
        // sign-in screen.
        LoginManager.getInstance().logOut();
        app = new AppUnderTest().loaded();
        // Registers all four login and logout events, so the page receives each reply.
        app.send("21.0", "[{'c':'registerEvents','p':{'events':['identityServiceDidLogIn','identityServiceDidLogOut',"
                + "'facebookDidLogIn','facebookDidLogOut']}}]");
    }

    /** Answers the sign-in screen that the login opened. */
    private void answerSignIn(int resultCode, Intent data) {
        Activity activity = app.activity;
        // Fails unless the last login opened FacebookActivity for a result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", request.getComponent().getClassName());
        // Delivers the result as if the user had answered, then runs the posted main-looper tasks
        // so the reply reaches the page before the caller asserts.
        shadowOf(activity).receiveResult(request, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Extras for a successful sign-in: token, user id, a lifetime of 3600 seconds as a long, and
     * the profile JSON.
     */
    private static Intent signedInUser() {
        return new Intent().putExtra("access_token", "token-7").putExtra("user_id", "7")
                .putExtra("expires_in", 3600L).putExtra("me", ME);
    }

    @Test
    public void identityServiceLoginSendsTheProfileAndLogoutTheLogoutEvent() throws Exception {
        app.send("4.0", "[{'c':'logInWithIdentityService','p':{'service':'facebook','broadcastProfile':true}}]");
        answerSignIn(Activity.RESULT_OK, signedInUser());

        JSONObject login = app.last("identityServiceDidLogIn");
        assertEquals("facebook", login.getString("service"));
        assertTrue(login.getBoolean("success"));
        assertEquals("token-7", login.getString("token"));
        // The expiry is in seconds since the epoch, about 3600 seconds ahead, so it is later than
        // the current time in seconds.
        assertTrue(login.getLong("tokenExpiryDate") > System.currentTimeMillis() / 1000);
        JSONObject profile = login.getJSONObject("profile");
        assertEquals("Ada", profile.getString("first_name"));
        // The page receives the picture as a plain URL string, not the nested object.
        assertEquals("https://127.0.0.1/ada.png", profile.getString("picture"));

        app.send("4.0", "[{'c':'logOutFromIdentityService','p':{'service':'facebook'}}]");
        assertEquals("facebook", app.last("identityServiceDidLogOut").getString("service"));
    }

    @Test
    public void identityServiceLoginReportsCancelAndError() throws Exception {
        app.send("4.0", "[{'c':'logInWithIdentityService','p':{'service':'facebook'}}]");
        // A cancelled sign-in reports failure with no errorMessage field.
        answerSignIn(Activity.RESULT_CANCELED, null);
        JSONObject cancel = app.last("identityServiceDidLogIn");
        assertFalse(cancel.getBoolean("success"));
        assertFalse(cancel.has("errorMessage"));

        app.send("4.0", "[{'c':'logInWithIdentityService','p':{'service':'facebook'}}]");
        // An error extra makes even an OK result a failure, with the error text as errorMessage.
        answerSignIn(Activity.RESULT_OK, new Intent().putExtra("error", "User denied"));
        JSONObject error = app.last("identityServiceDidLogIn");
        assertFalse(error.getBoolean("success"));
        assertEquals("User denied", error.getString("errorMessage"));
    }

    @Test
    @Config(shadows = AppUnderTest.RecordingWebView.class)
    public void afterAFacebookLoginAnIdentityServiceLoginAnswersOnlyWithItsOwnEvent() throws Exception {
        app.send("15.0", "[{'c':'facebookLogIn','p':{}}]");
        answerSignIn(Activity.RESULT_CANCELED, null);

        app.send("4.0", "[{'c':'logInWithIdentityService','p':{'service':'facebook'}}]");
        answerSignIn(Activity.RESULT_CANCELED, null);
        assertFalse(app.last("identityServiceDidLogIn").getBoolean("success"));
        // The earlier facebookLogIn must leave nothing behind that also answers the later
        // identity-service login with facebookDidLogIn.
        assertFalse(app.js(), app.js().contains("facebookDidLogIn"));
    }

    @Test
    @Config(shadows = AppUnderTest.RecordingWebView.class)
    public void afterAnIdentityServiceLoginAFacebookLoginAnswersOnlyWithItsOwnEvent() throws Exception {
        app.send("4.0", "[{'c':'logInWithIdentityService','p':{'service':'facebook'}}]");
        answerSignIn(Activity.RESULT_OK, signedInUser());
        // The token from the first login is still valid, so this second login opens no sign-in
        // screen.
        app.send("4.0", "[{'c':'logInWithIdentityService','p':{'service':'facebook'}}]");
        // Logging out clears the token, so the next facebookLogIn opens the sign-in screen again,
        // which answerSignIn requires.
        app.send("15.0", "[{'c':'facebookLogOut','p':{}}]");

        app.send("15.0", "[{'c':'facebookLogIn','p':{}}]");
        answerSignIn(Activity.RESULT_CANCELED, null);
        assertFalse(app.last("facebookDidLogIn").getBoolean("success"));
        assertFalse(app.js(), app.js().contains("identityServiceDidLogIn"));
    }

    @Test
    public void facebookLoginSendsTheProfileCancelAndErrorAndLogoutTheLogoutEvent() throws Exception {
        app.send("15.0", "[{'c':'facebookLogIn','p':{'broadcastProfile':true,'permissions':['email']}}]");
        answerSignIn(Activity.RESULT_OK, signedInUser());
        JSONObject login = app.last("facebookDidLogIn");
        assertTrue(login.getBoolean("success"));
        assertEquals("ada@example.com", login.getJSONObject("profile").getString("email"));

        app.send("15.0", "[{'c':'facebookLogOut','p':{}}]");
        // Only the call matters here; the logout event's content is not inspected.
        app.last("facebookDidLogOut");

        app.send("15.0", "[{'c':'facebookLogIn','p':{}}]");
        answerSignIn(Activity.RESULT_CANCELED, null);
        JSONObject cancel = app.last("facebookDidLogIn");
        assertFalse(cancel.getBoolean("success"));
        assertFalse(cancel.has("errorMessage"));

        app.send("15.0", "[{'c':'facebookLogIn','p':{}}]");
        answerSignIn(Activity.RESULT_OK, new Intent().putExtra("error", "Network down"));
        // With the facebookLogIn command pair, an error extra also comes back as errorMessage.
        assertEquals("Network down", app.last("facebookDidLogIn").getString("errorMessage"));
    }

    @Test
    public void aStillValidTokenIsReusedWithoutSignIn() throws Exception {
        app.send("15.0", "[{'c':'facebookLogIn','p':{}}]");
        // The sign-in leaves a token that is valid for 3600 seconds.
        answerSignIn(Activity.RESULT_OK, signedInUser());

        app.send("4.0", "[{'c':'logInWithIdentityService','p':{'service':'facebook'}}]");
        shadowOf(Looper.getMainLooper()).idle();
        // No activity was started, so the identity-service login reused the token without opening
        // a sign-in screen.
        assertEquals(null, shadowOf(app.activity).getNextStartedActivityForResult());
        JSONObject login = app.last("identityServiceDidLogIn");
        assertEquals("token-7", login.getString("token"));
        // broadcastProfile was not requested, so the reply has no profile.
        assertFalse(login.has("profile"));
    }
}
