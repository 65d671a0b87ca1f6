// Stand-in for PagerBottomTabStrip's NavigationController: keeps the checked tab and a ViewPager's page in step.
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * The library's controller also offers tab-selected listeners, message counts and a public
 * setSelect, none of which this stub has.
 */
public class NavigationController {
    private List<BaseTabItem> items;
    private ViewPager viewPager;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        setSelect(viewPager.getCurrentItem());
    }

    void setSelect(int index) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
    }
}
