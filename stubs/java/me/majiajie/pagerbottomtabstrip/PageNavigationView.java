// Stand-in for PagerBottomTabStrip's PageNavigationView: lays out custom tabs in a row or a scrolling column.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class PageNavigationView extends FrameLayout {

    public PageNavigationView(Context context) {
        super(context);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stub offers only the custom builder; the library's material builder, with its built-in
     * tab style, is absent.
     */
    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {
        private List<BaseTabItem> items = new ArrayList<>();
        private boolean vertical;

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public CustomBuilder enableVerticalLayout() {
            vertical = true;
            return this;
        }

        public NavigationController build() {
            removeAllViews();
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            if (vertical) {
                ScrollView scrollView = new ScrollView(getContext());
                scrollView.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            final NavigationController controller = new NavigationController(items);
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                BaseTabItem item = items.get(i);
                if (vertical) {
                    container.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                } else {
                    container.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.setSelect(index);
                    }
                });
            }
            controller.setSelect(0);
            return controller;
        }
    }
}
