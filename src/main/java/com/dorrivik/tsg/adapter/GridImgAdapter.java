/*
 * Shows thumbnails from the caller's list, then one add cell until maxSize photos are shown. A
 * click on the add cell, or on a photo's delete mark, is reported through a listener together with
 * this adapter, whose number tells the caller which grid it came from. The adapter itself never
 * changes the list.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ImageItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Picked photos with a delete mark each, followed by an "add" cell while fewer than maxSize are
 * picked. The list is the caller's: it removes and adds the photos and notifies.
 */
public class GridImgAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ImageItem> list;
    /**
     * Tells the caller which grid a click came from (-1 for a single grid, else the row it sits in).
     */
    private int number;
    /**
     * Defaults to 3; setMaxSize redraws, so it can change at any time.
     */
    private int maxSize = 3;
    private AddImageListencer addImageListencer;
    private DelImageListencer delImageListencer;

    public GridImgAdapter(Context context, ArrayList<ImageItem> list, int number) {
        this.context = context;
        this.list = list;
        this.number = number;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        notifyDataSetChanged();
    }

    public int getNumber() {
        return number;
    }

    public void setAddImageListencer(AddImageListencer addImageListencer) {
        this.addImageListencer = addImageListencer;
    }

    public void setDelImageListencer(DelImageListencer delImageListencer) {
        this.delImageListencer = delImageListencer;
    }

    @Override
    public int getCount() {
        // With maxSize 3: 0 photos give 1 cell (the add cell only), 2 photos give 3 cells (two
        // photos and the add cell), and 3 photos give 3 cells with no add cell; a longer list
        // shows only its first maxSize photos.
        return list.size() < maxSize ? list.size() + 1 : maxSize;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it gets null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_img, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Photo cells are the positions below list.size(); the position just past them is the add
        // cell.
        if (position < list.size()) {
            // Loads the thumbnail from a local file, shows the default icon while it loads or if
            // it fails, and fits the image to the cell with a centre crop.
            Picasso.with(context)
                    .load(new File(list.get(position).getThumbnailPath()))
                    .placeholder(R.mipmap.ic_defaut)
                    .error(R.mipmap.ic_defaut)
                    .fit()
                    .centerCrop()
                    .into(holder.ivImg);
            holder.ivDelete.setVisibility(View.VISIBLE);
            // Clears any add-cell click listener left on this view from a previous use as the add
            // cell.
            holder.ivImg.setOnClickListener(null);
            // A new listener on each bind captures this call's position, so a recycled view
            // reports the cell it shows now.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delImageListencer != null) {
                        // The listener must remove the photo from the list and notify the adapter;
                        // this class does neither.
                        delImageListencer.delImageAtPostion(position, GridImgAdapter.this);
                    }
                }
            });
        } else {
            // Stops any pending thumbnail load for this recycled view, so it cannot later cover
            // the add icon.
            Picasso.with(context).cancelRequest(holder.ivImg);
            holder.ivImg.setImageResource(R.mipmap.ic_add_img);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addImageListencer != null) {
                        addImageListencer.addImageClicked(GridImgAdapter.this);
                    }
                }
            });
        }
        return convertView;
    }

    public interface AddImageListencer {
        void addImageClicked(GridImgAdapter adapter);
    }

    public interface DelImageListencer {
        void delImageAtPostion(int position, GridImgAdapter adapter);
    }

    class ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
