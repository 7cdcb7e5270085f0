/*
 * Runs both background pickers against a local MockWebServer that serves a two-category catalogue,
 * Cool with two URLs and Warm with one. The tests check the rows, the failure message, the
 * see-more dialog and what a picked background sends onward. BASE_URL is pointed at the server
 * before any activity is built, because ApiClient.getClient reads that static field each time it
 * builds a client. The first Cool and Warm URLs are kept so the assertions can compare the profile
 * extra with exactly what the server listed.
 */
package com.jallavik.postermaker.free.postermaker.main;

import static com.jallavik.postermaker.free.postermaker.main.TestSupport.await;
import static com.jallavik.postermaker.free.postermaker.main.TestSupport.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavik.postermaker.free.R;
import com.jallavik.postermaker.free.postermaker.callApi.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in
     * serveCatalogue and shut down in stop.
     */
    private final MockWebServer server = new MockWebServer();
    private String cool1, warm1;

    @Before
    public void serveCatalogue() throws Exception {
        server.start();
        // The field is static, so this value stays in place for later tests until the next test
        // overwrites it.
        ApiClient.BASE_URL = server.url("/").toString();
        cool1 = server.url("/Cool/1.png").toString();
        warm1 = server.url("/Warm/1.png").toString();
        // The JSON keys match the PosterBG and MainBG field names, which Gson fills directly. The
        // rows keep this order: Cool, then Warm.
        String json = "{\"thumbnail_bg\":[{\"category_name\":\"Cool\",\"category_list\":[\"" + cool1 + "\",\""
                + server.url("/Cool/2.png") + "\"]},{\"category_name\":\"Warm\",\"category_list\":[\"" + warm1 + "\"]}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path other than /backgrounds gets 404, including the image URLs, which the
                // tests use only as strings to compare.
                return request.getPath().equals("/backgrounds") ? new MockResponse().setBody(json) : new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Builds, starts and shows the activity, then waits through TestSupport.await until the row
     * list has an adapter. The tests take that as the sign the catalogue has been bound.
     */
    private <T extends Activity> T loaded(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter() != null);
        return activity;
    }

    private void tapFirstBackground(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Reaches the nested list in row 0 (Cool) and clicks its first cell, whose URL is cool1.
        clickItem(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView), 0);
    }

    @Test
    public void bothScreensShowARowPerCategory() throws Exception {
        // The same checks run on both screens, each built with an empty Intent.
        for (Class<? extends Activity> type : new Class[]{SelectBGActivity.class, SelectOtherBGActivity.class}) {
            Activity activity = loaded(type, new Intent());
            RecyclerView rows = activity.findViewById(R.id.recyclerView);
            // Two categories in the JSON give two rows, and row 1 is Warm because the rows keep
            // the server's order.
            assertEquals(2, rows.getAdapter().getItemCount());
            assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
            TextView name = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.snapTextView);
            assertEquals("Warm", name.getText().toString());
        }
    }

    @Test
    public void serverDownShowsTheMessage() throws Exception {
        // Shutting the server down before the activity starts makes the request fail. The screen
        // must then hide progress and show msg.
        server.shutdown();
        SelectBGActivity activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void seeMoreShowsTheCategorysBackgrounds() throws Exception {
        SelectBGActivity activity = loaded(SelectBGActivity.class, new Intent());
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.seeMore).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title is expected in upper case, so the category name Warm shows as WARM.
        assertEquals("WARM", ((TextView) dialog.findViewById(R.id.tv_cat_name)).getText().toString());
        RecyclerView grid = dialog.findViewById(R.id.rv_sub_list);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Tapping Warm's only image should close the dialog. The later tap on image4 then starts
        // the poster with that URL as profile.
        clickItem(grid, 0);
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.image4).performClick();
        assertEquals(warm1, shadowOf(activity).getNextStartedActivity().getStringExtra("profile"));
    }

    @Test
    public void backgroundThenRatioStartsThePoster() throws Exception {
        SelectBGActivity activity = loaded(SelectBGActivity.class, new Intent());
        tapFirstBackground(activity);
        // A picked background shows image_container, which holds the ratio views such as image2,
        // instead of starting the poster straight away.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_container).getVisibility());
        activity.findViewById(R.id.image2).performClick();
        Intent poster = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(cool1, poster.getStringExtra("profile"));
        // When an image is picked, hex is sent as an empty string rather than left out.
        // PosterActivity treats "" as absent.
        assertEquals("", poster.getStringExtra("hex"));
        assertEquals("16:9", poster.getStringExtra("ratio"));
    }

    @Test
    public void backgroundInTheOtherScreenIsReturned() throws Exception {
        // The ratio passed in is handed back unchanged along with the picked image.
        SelectOtherBGActivity activity = loaded(SelectOtherBGActivity.class, new Intent().putExtra("ratio", "4:3"));
        tapFirstBackground(activity);
        ShadowActivity shadow = shadowOf(activity);
        // This screen answers through its result and finishes, rather than starting another
        // activity. The colour key in the result is color, which is empty here.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(cool1, shadow.getResultIntent().getStringExtra("profile"));
        assertEquals("", shadow.getResultIntent().getStringExtra("color"));
        assertEquals("4:3", shadow.getResultIntent().getStringExtra("ratio"));
        assertTrue(activity.isFinishing());
    }
}
