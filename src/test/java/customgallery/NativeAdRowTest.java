/*
 * Checks the ad row that the folder grid shows for its null key, feeding ads through the AdLoader
 * stub's offer queue for the picker's native ad unit. An ad must be offered before the bind that
 * requests it. One offered ahead of startPicker fills the first bind, and one offered later
 * reaches only a later bind.
 */
package customgallery;

import static customgallery.ImagePickerActivityTest.layOut;
import static customgallery.ImagePickerActivityTest.startPicker;
import static customgallery.ImagePickerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.astone.tatto.photo.editor.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdRowTest {
    final List<Uri> images = new ArrayList<>();

    /** Plays the ad network: the next request on the picker's ad unit gets this ad. */
    static void offer(final String body, final Drawable icon) {
        // Each offer is used up by a single request on this ad unit id.
        AdLoader.offer(RuntimeEnvironment.getApplication().getString(R.string.admob_native_id), new UnifiedNativeAd() {
            public String getHeadline() { return "Ink studio"; }
            public String getBody() { return body; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() {
                // A null icon makes getIcon return null, as for an ad that has none.
                return icon == null ? null : new Image() {
                    public Drawable getDrawable() { return icon; }
                };
            }
        });
    }

    static View adRow(ImagePickerActivity activity) {
        for (View row : layOut(activity)) {
            // The ad row is found by its id fa1, not by any text.
            if (row.getId() == R.id.fa1) {
                return row;
            }
        }
        throw new AssertionError("no ad row");
    }

    @Test
    public void offeredAdShowsItsAssetsInTheRow() {
        ColorDrawable icon = new ColorDrawable(0xffff0000);
        offer("Book a session", icon);

        View row = adRow(startPicker(images, "DCIM"));

        assertEquals("Ink studio", text(row, R.id.ad_headline));
        assertEquals("Book a session", text(row, R.id.ad_body));
        assertEquals("Install", text(row, R.id.ad_call_to_action));
        assertSame(icon, ((ImageView) row.findViewById(R.id.ad_app_icon)).getDrawable());
    }

    @Test
    public void adWithoutBodyOrIconKeepsTheBodysSpaceAndDropsTheIcons() {
        offer(null, null);

        View row = adRow(startPicker(images, "DCIM"));

        assertEquals(View.INVISIBLE, row.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ad_app_icon).getVisibility());
    }

    @Test
    public void noFillAttachesNothingAndTheTilesStillShow() {
        ImagePickerActivity activity = startPicker(images, "DCIM", "Pictures");

        // With nothing offered the stub reports error 3, and the ad frame gets no children.
        assertEquals(0, ((FrameLayout) adRow(activity)).getChildCount());
        // Three rows: DCIM, Pictures and the ad row.
        assertEquals(3, layOut(activity).size());
    }

    @Test
    public void adLoadedOnALaterBindAfterAFailedRequestIsAttached() {
        // Nothing is offered yet, so the request made at startup fails.
        ImagePickerActivity activity = startPicker(images, "DCIM");
        offer(null, null);

        // The rebind happens in the layout inside adRow and makes a new request, which gets the ad
        // offered above.
        activity.recyclerView.getAdapter().notifyDataSetChanged();

        assertEquals("Ink studio", text(adRow(activity), R.id.ad_headline));
    }
}
