/*
 * Robolectric tests of the contact form against a local HTTP server started once for the class,
 * with ApiClient pointed at it through the api.base.url property. Each test fills the four fields
 * and taps send. It then runs the main looper until the progress dialog closes and checks the
 * toast, the field errors and whether the screen finishes. The server passes every request to a
 * static handler, so a test can swap in scripted answers.
 */
package com.zenrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import server.ContactApiServer;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /** What answers the app's requests: the API stand-in unless a test sets another. */
    static HttpHandler api = new ContactApiServer();

    /**
     * This must run before any activity uses ApiClient, because ApiClient builds and caches its
     * Retrofit instance on the first call and only reads the property then.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The lambda reads api on every request instead of capturing the handler, so reassigning
        // api in a test changes the answers without restarting the server.
        server.createContext("/" + Constant.APIService.CONTACT, exchange -> api.handle(exchange));
        server.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static ContactUsActivity send(ContactUsActivity activity, String name, String email, String mobile, String message) throws Exception {
        ((EditText) activity.findViewById(R.id.edt_userName)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_userEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_userContactus)).setText(mobile);
        ((EditText) activity.findViewById(R.id.message)).setText(message);
        // Returns straight after the click; tests that expect a server answer follow this with
        // awaitAnswer.
        activity.findViewById(R.id.send).performClick();
        return activity;
    }

    /** Runs the main looper until the app has handled the server's answer. */
    private static void awaitAnswer(ContactUsActivity contact) throws Exception {
        // Stops after 200 rounds of 25 ms, about 5 seconds, so a reply that never comes makes the
        // following assertions fail instead of hanging the test.
        for (int i = 0; i < 200 && contact.progressDialog.isShowing(); i++) {
            Thread.sleep(25);
            // Runs the tasks queued on the main thread, where Retrofit delivers its callbacks on
            // Android.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    private static ContactUsActivity send(String name, String email, String mobile, String message) throws Exception {
        return send(Robolectric.setupActivity(ContactUsActivity.class), name, email, mobile, message);
    }

    @Test
    public void messageFromTheFloatingMenuReachesTheCompany() throws Exception {
        Screen2 home = Robolectric.setupActivity(Screen2.class);
        home.findViewById(R.id.material_design_floating_action_menu_item2).performClick();
        // A new ContactUsActivity is built from the intent the menu item started, so the screen
        // opens as that tap would open it.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        send(contact, "Asha Rao", "asha@mail.example", "9876543210", "Please call me about the wedding.");
        awaitAnswer(contact);
        assertEquals("Thank you for contacting us one of the person from our company will contact you soon.", ShadowToast.getTextOfLatestToast());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void refusedMessageShowsTheServersReasonAndErrorStatusIsSurvived() throws Exception {
        // Scripts a refusal: HTTP 200, but the body carries status 400 and a message that the app
        // should show as it stands.
        api = exchange -> {
            byte[] body = "{\"status\":\"400\",\"result\":[{\"msg\":\"Try again later\"}]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        };
        try {
            ContactUsActivity contact = send("Asha Rao", "asha@mail.example", "9876543210", "Hello");
            awaitAnswer(contact);
            assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
            // A refusal keeps the form open so the user can send again.
            assertFalse(contact.isFinishing());
            api = exchange -> {
                // A length of -1 sends no body; the test checks only that the dialog is dismissed,
                // not any message.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            };
            contact = send("Asha Rao", "asha@mail.example", "9876543210", "Hello");
            awaitAnswer(contact);
            assertFalse(contact.progressDialog.isShowing());
        } finally {
            // Restores the default handler even if an assertion fails, because api is static and
            // later tests share it.
            api = new ContactApiServer();
        }
    }

    @Test
    public void formIsCheckedInTurnAndNeedsNetwork() throws Exception {
        String[][] cases = {
                {"", "a@mail.example", "9876543210", "Hi", "Enter your name"},
                {"Asha2", "a@mail.example", "9876543210", "Hi", "Enter valid name"},
                {"Asha", " ", "9876543210", "Hi", "Enter your  email id"},
                {"Asha", "asha@", "9876543210", "Hi", "Enter valid email id"},
                {"Asha", "a@mail.example", "", "Hi", "Enter mobile no"},
                {"Asha", "a@mail.example", "98765", "Hi", "Enter valid mobile no"},
                {"Asha", "a@mail.example", "9876543210", " ", "Enter your message"}};
        // Each entry names the field expected to carry the error for the matching row of cases.
        int[] fields = {R.id.edt_userName, R.id.edt_userName, R.id.edt_userEmail, R.id.edt_userEmail,
                R.id.edt_userContactus, R.id.edt_userContactus, R.id.message};
        for (int i = 0; i < cases.length; i++) {
            ContactUsActivity contact = send(cases[i][0], cases[i][1], cases[i][2], cases[i][3]);
            // String.valueOf turns a missing error into the text null, so a row with no error
            // fails the comparison instead of throwing.
            assertEquals(cases[i][4], String.valueOf(((EditText) contact.findViewById(fields[i])).getError()));
        }
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, a fully valid form stops at the connectivity check and shows a
        // toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send("Asha", "a@mail.example", "9876543210", "Hi");
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
    }
}
