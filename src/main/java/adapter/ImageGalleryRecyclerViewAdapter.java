/*
 * Binds a list of image Uris to square thumbnail cells for the picker screen and reports thumbnail
 * taps as positions. For each cell it asks the ImagePickerActivity whether the image is selected,
 * calls its next() for selected ones, and loads the thumbnail with Glide only when the cell's
 * cached Uri differs.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.astone.tatto.photo.editor.R;
import com.bumptech.glide.Glide;

import customgallery.ImagePickerActivity;

import java.util.List;

public class ImageGalleryRecyclerViewAdapter extends RecyclerView.Adapter<ImageGalleryRecyclerViewAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    List<Uri> images;
    public OnItemClickListener listener;
    ImagePickerActivity activity;

    public void setListner(OnItemClickListener listner) {
        this.listener = listner;
    }

    public ImageGalleryRecyclerViewAdapter(final ImagePickerActivity activity, Context context, List<Uri> images) {
        this.activity=activity;

        this.context = context;
        this.images = images;

        inflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.picker_grid_item_gallery_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Uri image = images.get(position);
        // The context is cast to ImagePickerActivity, so it must be that activity or binding
        // throws ClassCastException.
        boolean isSelected = ((ImagePickerActivity) context).containsImage(image);

        // Both branches clear the foreground, so no overlay marks a selection; they differ only in
        // the call to next().
        if (holder.root instanceof FrameLayout) {
            if (isSelected) {
                activity.next();
                holder.root.setForeground(null);
            } else {
                holder.root.setForeground(null);
            }
        }

        // Reload the thumbnail only when the holder shows a different image
        if ((holder.uri == null || !holder.uri.equals(image))) {
            Glide.with(context)
                    .load(image.toString())
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.place_holder_gallery)
                    .error(R.drawable.no_image)
                    .into(holder.mThumbnail);
            // Recording the Uri lets a rebind of the same image skip the Glide request.
            holder.uri = image;
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface OnItemClickListener {

        void onImageClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomSquareFrameLayout root;
        ImageView mThumbnail;
        /**
         * Uri currently loaded in mThumbnail, compared in onBindViewHolder to avoid reloading.
         */
        Uri uri;
        TextView txt_Size;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            mThumbnail = itemView.findViewById(R.id.thumbnail_image);
            txt_Size = itemView.findViewById(R.id.txt_Size);

            // Only the thumbnail is clickable; setListner must be called before any tap or
            // listener is null.
            mThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onImageClick(getLayoutPosition());
                }
            });
        }
    }
}
