// Stands in for NineGridView's NineGridViewClickAdapter (com.lzy.widget:ninegridview): the grid's pictures, a tap opening them in ImagePreviewActivity.
package com.lzy.ninegrid.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewClickAdapter {
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        // This stub only passes the list and the index; the library's adapter also records each
        // thumbnail's on-screen position and size in its ImageInfo, which the preview uses for its
        // zoom animation.
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, new ArrayList<>(imageInfo));
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
