package customgallery;

import static customgallery.ImagePickerActivityTest.layOut;
import static customgallery.ImagePickerActivityTest.startPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
    static void offer(final String headline, final String body, final String callToAction, final Drawable icon) {
        AdLoader.offer(RuntimeEnvironment.getApplication().getString(R.string.admob_native_id), new UnifiedNativeAd() {
            public String getHeadline() { return headline; }
            public String getBody() { return body; }
            public String getCallToAction() { return callToAction; }
            public Image getIcon() {
                return icon == null ? null : new Image() {
                    public Drawable getDrawable() { return icon; }
                };
            }
        });
    }

    static FrameLayout adFrame(ImagePickerActivity activity) {
        for (View row : layOut(activity)) {
            if (row.findViewById(R.id.fa1) != null) {
                return row.findViewById(R.id.fa1);
            }
        }
        throw new AssertionError("no ad row");
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void offeredAdShowsItsAssetsInTheRow() {
        ColorDrawable icon = new ColorDrawable(0xffff0000);
        offer("Ink studio", "Book a session", "Install", icon);

        FrameLayout frame = adFrame(startPicker(images, "DCIM"));

        assertEquals(1, frame.getChildCount());
        assertEquals("Ink studio", text(frame.findViewById(R.id.ad_headline)));
        assertEquals("Book a session", text(frame.findViewById(R.id.ad_body)));
        assertEquals("Install", text(frame.findViewById(R.id.ad_call_to_action)));
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ad_app_icon).getVisibility());
        assertSame(icon, ((ImageView) frame.findViewById(R.id.ad_app_icon)).getDrawable());
    }

    @Test
    public void adWithoutBodyOrIconKeepsTheBodysSpaceAndDropsTheIcons() {
        offer("Ink studio", null, "Install", null);

        FrameLayout frame = adFrame(startPicker(images, "DCIM"));

        assertEquals(View.INVISIBLE, frame.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ad_call_to_action).getVisibility());
    }

    @Test
    public void noFillAttachesNothingAndTheTilesStillShow() {
        ImagePickerActivity activity = startPicker(images, "DCIM", "Pictures");

        assertEquals(0, adFrame(activity).getChildCount());
        assertEquals(3, layOut(activity).size());
    }

    @Test
    public void adLoadedOnALaterBindAfterAFailedRequestIsAttached() {
        ImagePickerActivity activity = startPicker(images, "DCIM");
        offer("Ink studio", null, null, null);

        activity.recyclerView.getAdapter().notifyDataSetChanged();

        assertEquals("Ink studio", text(adFrame(activity).findViewById(R.id.ad_headline)));
    }
}
