/*
 * Sends each Amazon login and Amazon Pay command from the page after registering every matching
 * reply event. It checks that nothing mentioning amazon reaches the page's JavaScript and that the
 * authorization region is left at AUTO.
 */
package com.telbero.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.Region;
import com.telbero.android.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Amazon login, logout and Amazon Pay sit behind the Amazon key check (an api_key.txt asset), which
 * this app does not ship: each command is refused, and neither the page nor the service hears of it.
 */
@RunWith(RobolectricTestRunner.class)
public class AmazonLoginTest {

    @Test
    public void withoutTheKeyEveryAmazonCommandIsRefused() {
        // A loaded app has a page ready to receive commands and replies.
        AppUnderTest app = new AppUnderTest().loaded();
        // All six Amazon reply events are registered, so any reply the app sent would reach the
        // page and show up in app.js().
        app.send("21.0", "[{'c':'registerEvents','p':{'events':['amazonDidLogIn','amazonDidLogOut','amazonPayDidStart',"
                + "'amazonPayDidUpdate','amazonPayDidCreatePaymentRequest','amazonPayDidProcessPayment']}}]");
        // Order fields shared by the create-payment-request and process-payment commands.
        String order = "\"amazonOrderReferenceId\":\"S01-1\",\"currencyCode\":\"EUR\",\"totalPrice\":9.5";
        String[][] commands = {
                {"amazonLogIn", "{\"scopes\":[\"profileProfile\"],\"region\":\"EU\",\"interactiveStrategy\":\"always\"}"},
                {"amazonLogOut", "{}"},
                {"amazonPayStart", "{\"region\":\"EU\",\"ledgerCurrency\":\"EUR\"}"},
                {"amazonPayUpdate", "{\"orderDetails\":\"paymentMethod\",\"amazonOrderReferenceId\":\"S01-1\"}"},
                {"amazonPayCreatePaymentRequest", "{" + order + "}"},
                {"amazonPayProcessPayment", "{" + order + ",\"signature\":\"sig\"}"},
        };
        for (String[] command : commands) {
            // Commands are sent for version 15.0, while registration used 21.0.
            app.send("15.0", "[{'c':'" + command[0] + "','p':" + command[1] + "}]");
            // The command name is the failure message, so a failing run names the command that
            // leaked a reply.
            assertFalse(command[0], app.js().contains("amazon"));
        }
        // amazonLogIn asked for region EU, so AUTO shows that the refused login never configured
        // the service.
        assertEquals(Region.AUTO, AuthorizationManager.getRegion(app.activity));
    }
}
