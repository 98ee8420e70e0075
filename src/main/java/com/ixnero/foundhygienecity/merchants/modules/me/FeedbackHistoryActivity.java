/*
 * Shows two feedback-history lists as tabs. initConfig builds two FeedbackHistoryFragment
 * instances with type arguments 0 and 1 and installs them in a ViewPager through a
 * FragmentPagerAdapter. It then links the TabLayout, so the tabs take the adapter's page titles.
 * Views come from findCachedView, which caches them by id in the same way as the password screen.
 */
package com.ixnero.foundhygienecity.merchants.modules.me;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.annotation.ContentLayout;
import app.annotation.ScreenMode;

@ContentLayout(R.layout.activity_feedback_history)
@ScreenMode(0)
public final class FeedbackHistoryActivity extends BaseActivity {
    public HashMap viewCache;
    /**
     * Holds the pages in tab order; the fragment at index i has type argument i.
     */
    public final ArrayList<FeedbackHistoryFragment> fragments = new ArrayList<>();

    @Override
    public void initConfig(Bundle bundle) {
        // Filled only when empty, so repeated initConfig calls on the same instance reuse the two
        // fragments.
        if (this.fragments.isEmpty()) {
            for (int i = 0; i <= 1; i++) {
                ArrayList<FeedbackHistoryFragment> fragments = this.fragments;
                FeedbackHistoryFragment arg = new FeedbackHistoryFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", i);
                arg.setArguments(bundle2);
                fragments.add(arg);
            }
        }
        ViewPager view_pager = (ViewPager) findCachedView(R.id.view_pager);
        // The limit equals the fragment count, 2, so both pages stay held while either one is
        // shown.
        view_pager.setOffscreenPageLimit(this.fragments.size());
        ViewPager view_pager2 = (ViewPager) findCachedView(R.id.view_pager);
        // Behavior 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // page on screen reaches the resumed state.
        view_pager2.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public int getCount() {
                // Fixed at 2 to match the two fragments built above; getItem indexes that list, so
                // a shorter list would go out of range.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int i2) {
                // Page 0 and page 1 get the two fixed titles, and any other index gets null.
                if (i2 != 0) {
                    if (i2 != 1) {
                        return null;
                    }
                    return "已回复";
                }
                return "未回复";
            }

            @Override
            public Fragment getItem(int i2) {
                // Returns the prebuilt fragment rather than creating a new one.
                FeedbackHistoryFragment feedbackHistoryFragment = FeedbackHistoryActivity.this.fragments.get(i2);
                return feedbackHistoryFragment;
            }
        });
        ((TabLayout) findCachedView(R.id.tab_layout)).setupWithViewPager((ViewPager) findCachedView(R.id.view_pager));
    }

    /**
     * Same caching lookup as EditPasswordActivity.findCachedView.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
