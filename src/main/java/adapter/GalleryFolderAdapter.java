/*
 * Shows a grid of gallery folders, each with its first image as cover and its image count, and
 * puts native ads at slots whose folder key is the string "null". The constructor copies the map's
 * keys into foldersName, so position N means the Nth key, and getItemViewType, onBindViewHolder
 * and getItem all index that list. getItemViewType picks one of two holder kinds and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then either fills a folder
 * tile or starts an ad request, whose result populateUnifiedNativeAdView fills and adds to the
 * holder's frame. Taps on a tile go as positions to the listener set by setListner.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.astone.tatto.photo.editor.AdRequestHandler_Fb;
import com.astone.tatto.photo.editor.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryFolderAdapter extends RecyclerView.Adapter {

    AdRequestHandler_Fb adRequestHandler_fbl;
    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_AD = 0;
    private static final int TYPE_ITEM = 1;
    View nativeview;
    LayoutInflater inflater;
    private Context mContext;
    public OnItemClickListener listener;
    /**
     * Positions follow the map's key iteration order, not a sorted order.
     */
    List<String> foldersName = null;
    HashMap<String, List<Uri>> hashMap = null;
    /**
     * Latest loaded ad; one field for the whole adapter, so every ad slot replaces the same
     * reference.
     */
    private UnifiedNativeAd nativeAd;
    Activity activity;


    public GalleryFolderAdapter(Context context, HashMap<String, List<Uri>> hashMap, Activity activity) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.hashMap = hashMap;
        // The list is a one-time copy, so the map's keys should not change afterwards:
        // getItemCount reads the map's size while positions index this list.
        foldersName = new ArrayList<>(hashMap.keySet());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {


            case TYPE_AD:
                // Inflated against the parent for its layout params but not attached; the holder
                // keeps the frame that the loaded ad is later added to.
                nativeview = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.addview11, parent, false);
                Log.e("reutn of view2222","native");
                return new NativeAdViewHolder(nativeview);

            case TYPE_ITEM:
                // Inflated with no parent, so the tile's root layout params come from RecyclerView
                // defaults rather than the XML root.
                View view = View.inflate(parent.getContext(), R.layout.image_grid_item, null);
                return new ViewHolder(view);
        }
        return null;
    }

    /**
     * Counts images whose bucket display name equals albumName, newest first, by the cursor's row
     * count; returns 0 when there are no rows or when the query throws, including a null cursor.
     */
    private int photoCountByAlbum(String albumName) {
        try {
            final String albumSelection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            Cursor cursor = mContext.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    albumSelection,
                    new String[]{albumName},
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");

            if (cursor.getCount() > 0)
                return cursor.getCount();

            cursor.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public void setListner(OnItemClickListener listner) {
        this.listener = listner;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the folder name at this position, matching the holder
        // created for it.
        switch (getItemViewType(position)) {



            case TYPE_AD:

                // Ad unit id comes from a string resource; the activity is passed as the loader's
                // context.
                AdLoader.Builder builder = new AdLoader.Builder(activity,mContext.getString(R.string.admob_native_id));
                builder.forUnifiedNativeAd(
                        new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                                        // The previous ad is destroyed before the new one replaces
                                        // it, so only the most recent ad across all slots stays
                                        // alive.
                                        if (nativeAd != null) {
                                            nativeAd.destroy();
                                        }
                                        nativeAd = ad;
                                        // A fresh ad view is inflated for each load rather than
                                        // reusing the holder's layout.
                                        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                                                .inflate(R.layout.dialog11, null);
                                        populateUnifiedNativeAdView(ad, adView);
                                        // Clearing the frame first keeps one ad view per frame
                                        // when the same holder is bound again.
                                        if (((NativeAdViewHolder) holder).adFrame != null) {
                                            ((NativeAdViewHolder) holder).adFrame.removeAllViews();
                                        }
                                // adloaded is shared by the whole adapter. A failed request sets
                                // it false; a loaded ad sets it back, so it is attached.
                                adloaded = true;
                                if(adloaded){
                                    if (((NativeAdViewHolder) holder).adFrame != null) {
                                        ((NativeAdViewHolder) holder).adFrame.addView(adView);
                                    }
                                }


                        }
                        });
                        // The failure listener only resets the shared flag; the frame keeps
                        // whatever it already shows.
                        AdLoader adLoader = builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {

                                adloaded=false;

                            }
                        }).build();

                        // Every bind of an ad slot sends a new request, so scrolling an ad slot
                        // back into view loads another ad.
                        adLoader.loadAd(new AdRequest.Builder().build());


        break;

            case TYPE_ITEM:

            ViewHolder holdr = (ViewHolder) holder;


            String folderName = foldersName.get(position);

            holdr.txtView.setText(folderName);


            // The folder's first Uri is the cover; the list must hold at least one entry or get(0)
            // throws.
            Uri imagePath = hashMap.get(folderName).get(0);


            if (imagePath != null) {

                // Glide shows a 10% thumbnail first, center-crops to fill the cell, shows the
                // placeholder while loading and no_image on failure.
                Glide.with(mContext)
                        .load(imagePath.toString())
                        .thumbnail(0.1f)
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.drawable.place_holder_gallery)
                        .error(R.drawable.no_image)
                        .into(holdr.imageView);


                // The count shown is the number of Uris in the folder's list, not a MediaStore
                // query.
                holdr.txtCount.setText(String.valueOf(hashMap.get(folderName).size()));
            }
            break;
        }

    }
    /**
     * Registers each asset view by id, then fills it: a missing body or call to action becomes
     * INVISIBLE and keeps its space, while a missing icon becomes GONE. setNativeAd is called
     * after the assets are set.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
                                             UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        Button button = adView.findViewById(R.id.ad_call_to_action);
        DrawableCompat.wrap(button.getBackground());
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        nativeAd.getAdvertiser();
        // Assign the UnifiedNativeAd object to the UnifiedNativeAdView. This is
        // responsible for recording impressions and click events that are reported
        // to the Google Mobile Ads SDK.
        adView.setNativeAd(nativeAd);
        nativeAd.getVideoController();
    }

    /**
     * Starts true; read only right after the load callback sets it.
     */
    boolean adloaded=true;
    @Override
    public int getItemViewType(int position) {

        // A folder named "null" marks the slot for a native ad
        if(foldersName.get(position).equals("null"))
        {
            Log.e("reutn of getviewtype","naticvetrue");

            return TYPE_AD;
        }else
        {
            Log.e("reutn of getviewtypeee2","image");

            return TYPE_ITEM;
        }

    }

    @Override
    public int getItemCount() {
        // Equals foldersName.size() as long as the map's keys match the list built in the
        // constructor.
        return hashMap.size();
    }

    public int getCount() {
        return foldersName.size();
    }

    /**
     * Returns the folder's Uri list, or null for a position whose key has no entry.
     */
    public Object getItem(int position) {
        return hashMap.get(foldersName.get(position));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Holds one folder tile: cover image, folder name and image count.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtView;
        TextView txtCount;
        LinearLayout linear;


        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.grid_image);
            txtView = itemView.findViewById(R.id.grid_text);
            txtCount = itemView.findViewById(R.id.grid_text_count);
            linear=itemView.findViewById(R.id.linear);


            // The whole tile container is clickable; setListner must be called before any tap or
            // listener is null.
            linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onImageClick(getLayoutPosition());
                }
            });
        }


    }

    /**
     * Only adFrame is looked up; the other fields are never assigned and stay null.
     */
    class NativeAdViewHolder extends RecyclerView.ViewHolder  {
        TextView nativeAdTitle, nativeAdSocialContext, nativeAdBody;
        com.facebook.ads.MediaView nativeAdMedia;
        ImageView nativeAdIcon;
        TextView nativeAdCallToAction;
        LinearLayout adChoicesContainer;

        FrameLayout adFrame;


        public NativeAdViewHolder(View itemView) {
            super(itemView);
            adFrame = itemView.findViewById(R.id.fa1);
        }
    }


    public interface OnItemClickListener {

        void onImageClick(int position);
    }

}
