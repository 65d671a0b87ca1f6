/*
 * Keeps each row's review state in four lists that run parallel to the order items and are filled
 * in the constructor, so edits survive view recycling. getView rebinds a recycled row from that
 * state. While it does, the holder's binding flag is set, so its own setText and setRating calls
 * are not taken as user edits. Each bind gives the row a new GridImgAdapter over that row's photo
 * list, and the grid's number, the row position, sends add and delete clicks back to the right
 * row's lists.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ImageItem;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * One row per ordered item: the goods, its stars, its comment and up to three photos. Stars and
 * text go to the EvaluateListener as they change; picking and removing photos go to the
 * AddImageListener, and the picked photos come back through setImageData.
 */
public class EvaluateAdapter extends BaseAdapter {

    private Context context;
    private List<ResultBean.DataListBean.OrderItem> list;
    private AddImageListener addImageListener;
    private EvaluateListener evaluateListener;
    /**
     * Indexed like list, one entry per item; entries are added only in the constructor, so list
     * must not grow after construction or getView will index past these lists.
     */
    private List<Float> scores = new ArrayList<>();
    private List<String> comments = new ArrayList<>();
    /**
     * The row's ArrayList is the very list the row's GridImgAdapter shows, so changes here appear
     * in the grid once it is redrawn.
     */
    private List<ArrayList<ImageItem>> images = new ArrayList<>();
    /**
     * Thumbnail paths of images, kept in the same order so that index pos refers to the same photo
     * in both lists.
     */
    private List<ArrayList<String>> selectPaths = new ArrayList<>();

    public EvaluateAdapter(Context context, List<ResultBean.DataListBean.OrderItem> list, AddImageListener addImageListener) {
        this.context = context;
        this.list = list;
        this.addImageListener = addImageListener;
        // Each item starts with 5 stars, an empty comment and no photos.
        for (int i = 0; i < list.size(); i++) {
            scores.add(5f);
            comments.add("");
            images.add(new ArrayList<ImageItem>());
            selectPaths.add(new ArrayList<String>());
        }
    }

    public void setOnEvaluateListener(EvaluateListener evaluateListener) {
        this.evaluateListener = evaluateListener;
    }

    /**
     * Shows the given photos in row pos, in place of the ones it had.
     */
    public void setImageData(int pos, ArrayList<ImageItem> imageItems) {
        // The lists are cleared and refilled in place, not replaced, because grid adapters already
        // built hold references to them; pos must be a valid row index.
        images.get(pos).clear();
        images.get(pos).addAll(imageItems);
        selectPaths.get(pos).clear();
        for (ImageItem item : imageItems) {
            selectPaths.get(pos).add(item.getThumbnailPath());
        }
        // The rebind rebuilds every visible row's grid from the updated lists.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Listeners are attached only when the view is inflated, and they read holder.position
            // instead of the captured position, because the same view is later reused for other
            // rows.
            holder.etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Ignores the change made by getView's own setText, which would otherwise be
                    // stored and reported as if the user had typed it.
                    if (holder.binding) {
                        return;
                    }
                    comments.set(holder.position, s.toString());
                    if (evaluateListener != null) {
                        // The score is null because only the comment changed.
                        evaluateListener.onEvaluate(holder.position, null, s.toString());
                    }
                }
            });
            holder.score.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (holder.binding) {
                        return;
                    }
                    // The float is stored as is, for example 4.5, but the listener gets it cut to
                    // a whole number: (int) 4.5 gives "4".
                    scores.set(holder.position, rating);
                    if (evaluateListener != null) {
                        evaluateListener.onEvaluate(holder.position, String.valueOf((int) rating), null);
                    }
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultBean.DataListBean.OrderItem item = list.get(position);
        // binding stays true across the setRating and setText calls below, so the callbacks those
        // calls fire are ignored by the listeners above.
        holder.binding = true;
        // Set before the views are refreshed, so that later edits are stored in this row.
        holder.position = position;
        PicassoUtil.setImag(context, item.getProductImage(), holder.ivGoods);
        holder.tvGoodName.setText(item.getProductName());
        holder.score.setRating(scores.get(position));
        holder.etContent.setText(comments.get(position));
        holder.binding = false;

        // A new grid adapter on each bind; its number is the row position, which the callbacks
        // below use to pick the row's lists.
        GridImgAdapter imgAdapter = new GridImgAdapter(context, images.get(position), position);
        // With fewer than three photos, the grid shows an add cell after them.
        imgAdapter.setMaxSize(3);
        imgAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(GridImgAdapter adapter) {
                // Passes a copy of the row's paths, so the receiver can change it without touching
                // the adapter's list.
                addImageListener.onAdd(adapter.getNumber(), new ArrayList<>(selectPaths.get(adapter.getNumber())));
            }
        });
        imgAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int pos, GridImgAdapter adapter) {
                // The same index is removed from both lists to keep them aligned; pos is the grid
                // cell index, and it equals the photo index because photos come before the add
                // cell.
                images.get(adapter.getNumber()).remove(pos);
                selectPaths.get(adapter.getNumber()).remove(pos);
                // The copy holds the paths left after the removal.
                addImageListener.onRemove(adapter.getNumber(), new ArrayList<>(selectPaths.get(adapter.getNumber())));
                // Rebinds every row, rebuilding this row's grid with one photo fewer and, once
                // under three, with the add cell.
                notifyDataSetChanged();
            }
        });
        holder.gvImg.setAdapter(imgAdapter);
        return convertView;
    }

    public interface AddImageListener {
        /**
         * Row pos wants photos; selectPath holds the paths it shows now.
         */
        void onAdd(int pos, ArrayList<String> selectPath);

        /**
         * A photo was removed from row pos; selectPath holds the paths it still shows.
         */
        void onRemove(int pos, ArrayList<String> selectPath);
    }

    public interface EvaluateListener {
        /**
         * score or comment is null when only the other one changed.
         */
        void onEvaluate(int pos, String score, String comment);
    }

    class ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goodName)
        TextView tvGoodName;
        @BindView(R.id.score)
        MaterialRatingBar score;
        @BindView(R.id.et_content)
        EditText etContent;
        @BindView(R.id.gv_img)
        GridView gvImg;
        /**
         * The row this view was last bound to; the listeners write to this index.
         */
        int position;
        /**
         * True only while getView writes row data into the views.
         */
        boolean binding;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
