// Stand-in for hongyangAndroid's TagFlowLayout: a FlowLayout of checkable tags from a TagAdapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    // -1: no limit. Read from the layout attribute max_select.
    private int mSelectedMax = -1;
    /**
     * The selection lives only in this set in the stub: there is no getSelectedList, no
     * OnSelectListener and no saving across instance state, all of which the library's
     * TagFlowLayout offers.
     */
    private Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    /**
     * The stub reads only max_select from the layout; the library also takes the tag gravity.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) {
                mSelectedMax = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setLayout(this);
        changeAdapter();
    }

    void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView wrapper = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                wrapper.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                lp.setMargins(margin, margin, margin, margin);
                wrapper.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            wrapper.addView(tagView);
            addView(wrapper);
            if (preChecked.contains(i)) {
                setChildChecked(i, wrapper);
            }
            final int position = i;
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(wrapper, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(wrapper, position, TagFlowLayout.this);
                    }
                }
            });
        }
        mSelectedView.addAll(preChecked);
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        mTagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        mTagAdapter.unSelected(position, view.getTagView());
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer old = mSelectedView.iterator().next();
                setChildUnChecked(old, (TagView) getChildAt(old));
                mSelectedView.remove(old);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            setChildChecked(position, child);
            mSelectedView.add(position);
        } else {
            setChildUnChecked(position, child);
            mSelectedView.remove(position);
        }
    }

    /** Holds one tag view; its checked state reaches the tag view's drawables (state_checked). */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        View getTagView() {
            return getChildAt(0);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (isChecked != checked) {
                isChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
