/*
 * Robolectric tests of the recommended-apps dialog and the JSON loading behind it. Back presses on
 * the main screen lead to the dialog, whose list fills in the background, so the tests poll with
 * UserSteps.waitUntil until the rows exist. Other tests check the fallback to a copy saved in
 * private storage, that the progress window goes away even after its window was removed, and
 * JSONParser itself against a local HttpServer on a free port. The fragment is always looked up by
 * the tag "recomendetApp".
 */
package com.lorreza.manicure;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendedAppsTest {

    @Test
    public void backShowsTwoExitAdsThenTheRecommendedApps() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first two presses neither finish the activity nor open the dialog; the stub
        // interstitial reports itself closed as soon as it is shown.
        main.onBackPressed();
        main.onBackPressed();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("recomendetApp"));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The idle commits the dialog fragment's transaction so that findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("recomendetApp");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        final ListView list = (ListView) dialog.findViewById(R.id.recomentedList);
        // The adapter is set and rows are laid out only after the background load, so the wait
        // asks for exactly the two expected rows.
        UserSteps.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Цвета лаков", ((TextView) list.getChildAt(0).findViewById(R.id.recomentedText)).getText());
        assertEquals("Уход за руками", ((TextView) list.getChildAt(1).findViewById(R.id.recomentedText)).getText());
        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.recomentedIcon);
        // getCreatedFromResId proves the icon was decoded from the packaged drawable.
        assertEquals(R.drawable.icon_app_nail_colors, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Clicking position 1, the second row, must open its store page with an ACTION_VIEW
        // intent.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.handcare", store.getDataString());

        // The positive button ends the activity; the idle lets the dismissal and finish run before
        // isFinishing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void savedListIsUsedWhenTheAddressFails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        try (java.io.OutputStream out = main.openFileOutput("list_apps_all.json", Context.MODE_PRIVATE)) {
            out.write(("{\"market_url\": \"market://details?id=\", \"isAssets\": false, \"list_apps\": ["
                    + "{\"app_id\": \"com.example.saved\", \"app_name\": \"Saved\", \"app_icon\": \"saved.png\"}]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        RecomendetAppFragment.newInstance().show(main.getSupportFragmentManager(), "recomendetApp");
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("recomendetApp")).getDialog().findViewById(R.id.recomentedList);
        // The saved file lists one app, so exactly one row is awaited.
        UserSteps.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("Saved", ((TextView) list.getChildAt(0).findViewById(R.id.recomentedText)).getText());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("market://details?id=com.example.saved", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void progressWindowAlreadyGoneWhenTheListArrives() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecomendetAppFragment.newInstance().show(main.getSupportFragmentManager(), "recomendetApp");
        // executePendingTransactions makes show() take effect now, so the ProgressDialog is
        // already among the shown dialogs.
        main.getSupportFragmentManager().executePendingTransactions();
        // as when the activity goes: the system removes its windows before the list arrives
        ProgressDialog progress = null;
        // The last ProgressDialog shown in this test is kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) progress = (ProgressDialog) d;
        // removeViewImmediate detaches the dialog's window without dismissing it; the test passes
        // once the finished load leaves it not showing within waitUntil's limit.
        main.getWindowManager().removeViewImmediate(progress.getWindow().getDecorView());
        final ProgressDialog loading = progress;
        UserSteps.waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void jsonComesFromTheAddressAndIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The body has no trailing newline, yet both reads return it with one "\n" appended.
        final byte[] body = "{\"list_apps\": []}".getBytes(StandardCharsets.UTF_8);
        // Port 0 asks the system for any free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list_apps_all.json";
        JSONParser parser = new JSONParser();
        try {
            // Before anything is saved, reading the missing file gives an empty string.
            assertEquals("", parser.getJSONFromStorage(context, "list.json", false));
            assertEquals("{\"list_apps\": []}\n", parser.getAndSaveJSONFromUrl(context, url, true, "list.json"));
            assertEquals("{\"list_apps\": []}\n", parser.getJSONFromStorage(context, "list.json", false));
        } finally {
            server.stop(0);
        }
        // With the server stopped the fetch returns an empty string, and the next line shows the
        // earlier saved copy is left as it was.
        assertEquals("", parser.getAndSaveJSONFromUrl(context, url, true, "list.json"));
        assertEquals("{\"list_apps\": []}\n", parser.getJSONFromStorage(context, "list.json", false));
    }
}
