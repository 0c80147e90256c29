/*
 * Groups every image in external media storage by bucket name and shows one tile per bucket in a
 * three-column grid. A tapped tile swaps the same RecyclerView's adapter for that bucket's images.
 * A tapped image is kept in selectedImage. containsImage tells whether a uri is that image, and
 * next() returns it as the result data and finishes.
 */
package customgallery;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.astone.tatto.photo.editor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.GalleryFolderAdapter;
import adapter.ImageGalleryRecyclerViewAdapter;

/**
 * The picker: a grid of the device's image folders, then a tapped folder's images. A tapped
 * image is picked and handed back as the result's data.
 */
public class ImagePickerActivity extends Activity {
    RecyclerView recyclerView;
    /**
     * Null until a thumbnail is tapped; each later tap replaces it.
     */
    Uri selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        HashMap<String, List<Uri>> folders = new HashMap<>();
        // Rows come newest first by DATE_TAKEN, so each folder's list keeps that order; column 0
        // is _ID and column 1 the bucket name, as in the projection.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // With no cursor the map ends up holding only the ad key.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String folderName = cursor.getString(1);
                // The HashMap itself keeps no folder order, only each folder's image order.
                if (!folders.containsKey(folderName)) {
                    folders.put(folderName, new ArrayList<Uri>());
                }
                // Each id becomes a content uri under the images collection; id 42, for example,
                // gives that collection's uri with /42 appended.
                folders.get(folderName).add(ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
            cursor.close();
        }
        // GalleryFolderAdapter shows the key "null" as a native ad row.
        folders.put("null", new ArrayList<Uri>());

        final GalleryFolderAdapter folderAdapter = new GalleryFolderAdapter(this, folders, this);
        folderAdapter.setListner(new GalleryFolderAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int position) {
                // getItem returns Object, so the folder's list is cast back before the grid
                // switches to its images.
                showImages((List<Uri>) folderAdapter.getItem(position));
            }
        });
        recyclerView.setAdapter(folderAdapter);
    }

    void showImages(final List<Uri> images) {
        final ImageGalleryRecyclerViewAdapter imageAdapter = new ImageGalleryRecyclerViewAdapter(this, this, images);
        imageAdapter.setListner(new ImageGalleryRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int position) {
                selectedImage = images.get(position);
                // Rebinds only the tapped row, after the selection has changed.
                imageAdapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(imageAdapter);
    }

    public boolean containsImage(Uri image) {
        // False while nothing is picked, since equals(null) is false; image itself must not be
        // null.
        return image.equals(selectedImage);
    }

    public void next() {
        // selectedImage may still be null here, which gives RESULT_OK with no data.
        setResult(RESULT_OK, new Intent().setData(selectedImage));
        finish();
    }
}
