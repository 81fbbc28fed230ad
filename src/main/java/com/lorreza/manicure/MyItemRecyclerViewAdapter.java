/*
 * Binds an array of drawable ids to an image grid, inflating grid_item_image for each holder and
 * setting its image through getImage, which subclasses override to take ids from elsewhere. Taps
 * go from each holder to the one listener set with SetOnItemClickListener.
 */
package com.lorreza.manicure;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Grid of thumbnails, one drawable id per item; a tap is reported with the item's position.
 */
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {

    private final int[] mImages;
    private final Context mContext;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }

    public MyItemRecyclerViewAdapter(int[] images, Context context) {
        mImages = images;
        mContext = context;
    }

    public void SetOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * The drawable id shown at this position.
     */
    protected int getImage(int position) {
        // A subclass that passes null images must override both this method and getItemCount.
        return mImages[position];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.grid_item_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mImageView.setImageResource(getImage(position));
    }

    @Override
    public int getItemCount() {
        return mImages.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView mImageView;

        ViewHolder(View v) {
            super(v);
            mImageView = v.findViewById(R.id.grid_image);
            // The holder is its own click listener, so one listener object per row serves every
            // later binding of that row.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. getAdapterPosition returns NO_POSITION while
            // the item is being removed. getItemId returns NO_ID because stable ids are not turned
            // on here.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition(), getItemId());
            }
        }
    }
}
