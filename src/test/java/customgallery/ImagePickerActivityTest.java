/*
 * Drives the picker under Robolectric with images inserted into the media store, laying the grid
 * out by hand to get bound rows. It then checks the folder tiles, the switch to a folder's images,
 * the square thumbnails and the result handed back on a tap. startPicker must insert its rows
 * before the activity is built, because onCreate reads the store only once.
 */
package customgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.astone.tatto.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adapter.CustomSquareFrameLayout;
import adapter.ImageGalleryRecyclerViewAdapter;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /**
     * Adds one image a folder name to the media store, each taken later than the one before, into
     * images, and starts the picker.
     */
    static ImagePickerActivity startPicker(List<Uri> images, String... folders) {
        // DATE_TAKEN is the index, so images.get(i) is the image taken at time i, and later
        // entries sort first in the picker.
        for (int i = 0; i < folders.length; i++) {
            ContentValues values = new ContentValues();
            // The tests look tiles up by this folder name, so they expect it back as the bucket
            // name.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, folders[i] + "/");
            values.put(MediaStore.Images.Media.DATE_TAKEN, i);
            images.add(RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        }
        // setup() runs onCreate, which is when the store is read.
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        layOut(activity);
        return activity;
    }

    /** The main looper is paused, so the grid is measured and laid out by hand to bind its rows. */
    static List<View> layOut(ImagePickerActivity activity) {
        RecyclerView grid = activity.recyclerView;
        // Exact 900 by 1600 px; three columns make each tile 300 px wide.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 1600);
        // Only rows the layout placed are collected, so the size is the number of rows bound on
        // screen.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            rows.add(grid.getChildAt(i));
        }
        return rows;
    }

    /**
     * DCIM gets the images taken at times 0, 2 and 3, and Pictures those taken at 1 and 4.
     */
    static final String[] TWO_FOLDERS = {"DCIM", "Pictures", "DCIM", "DCIM", "Pictures"};

    /**
     * Filled in insertion order by startPicker, so its index matches DATE_TAKEN.
     */
    final List<Uri> images = new ArrayList<>();

    static View tile(ImagePickerActivity activity, String folderName) {
        // Lays out again on every call, so it sees whichever adapter is set now; rows without a
        // grid_text view are skipped.
        for (View row : layOut(activity)) {
            if (row.findViewById(R.id.grid_text) != null && text(row, R.id.grid_text).equals(folderName)) {
                return row;
            }
        }
        throw new AssertionError("no tile for " + folderName);
    }

    /**
     * Glide reads the image on its own threads and posts the result to the main looper: idles it
     * until the placeholder is replaced. The test rows hold no bytes, so Glide ends with its error image.
     */
    static int shownWhenLoaded(ImageView view) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, after which the current drawable is
        // returned even if it is still the placeholder.
        for (int i = 0; i < 500 && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.place_holder_gallery; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void folderListShowsOneTilePerFolderWithNameCountAndErrorImage() throws InterruptedException {
        ImagePickerActivity activity = startPicker(images, TWO_FOLDERS);

        // The counts follow TWO_FOLDERS: three DCIM entries and two Pictures entries.
        assertEquals("3", text(tile(activity, "DCIM"), R.id.grid_text_count));
        assertEquals("2", text(tile(activity, "Pictures"), R.id.grid_text_count));
        ImageView thumbnail = tile(activity, "DCIM").findViewById(R.id.grid_image);
        assertEquals(R.drawable.no_image, shownWhenLoaded(thumbnail));
    }

    @Test
    public void tappingAFolderShowsItsImages() {
        ImagePickerActivity activity = startPicker(images, TWO_FOLDERS);

        tile(activity, "Pictures").performClick();

        assertTrue(activity.recyclerView.getAdapter() instanceof ImageGalleryRecyclerViewAdapter);
        // Pictures holds two images, and the image grid has no ad row.
        assertEquals(2, layOut(activity).size());
    }

    @Test
    public void imageGridShowsSquareThumbnailsAndPicksNothingByItself() {
        ImagePickerActivity activity = startPicker(images, TWO_FOLDERS);
        tile(activity, "DCIM").performClick();

        for (View thumbnail : layOut(activity)) {
            assertTrue(thumbnail instanceof CustomSquareFrameLayout);
            // 900 px over three columns gives 300 px wide tiles, and the square frame makes the
            // height match.
            assertEquals(300, thumbnail.getHeight());
        }
        // Opening a folder alone leaves the picker running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingAThumbnailHandsThatImageBack() {
        ImagePickerActivity activity = startPicker(images, TWO_FOLDERS);
        tile(activity, "DCIM").performClick();

        // DCIM sorts newest first as times 3, 2 and 0, so row 1 is the image taken at time 2,
        // which is images.get(2).
        layOut(activity).get(1).findViewById(R.id.thumbnail_image).performClick();
        // A second layout pass rebinds the row changed by the tap before the checks run.
        layOut(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(images.get(2), shadowOf(activity).getResultIntent().getData());
    }
}
