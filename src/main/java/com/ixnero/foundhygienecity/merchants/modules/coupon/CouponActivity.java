/*
 * Hosts one CouponFragment per title in the coupon_tabs array, in a tabbed ViewPager, and tells
 * each fragment its type as index + 1. All pages are kept alive so that two paths can refresh
 * them. A "coupon_top" broadcast reloads every page except the one shown. An AddCouponActivity
 * result of RESULT_OK reloads all of them. The receiver is registered in initConfig and
 * unregistered in onDestroy.
 */
package com.ixnero.foundhygienecity.merchants.modules.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;

import java.util.ArrayList;

import app.annotation.ContentLayout;
import common.util.CommonUtils;

/**
 * 优惠券：按 type 分页的 CouponFragment（1 进行中，2 已结束），添加和核销入口. 一页刷新时发出的
 * "coupon_top" 让其余页重新加载；添加成功后各页重新加载.
 */
@ContentLayout(R.layout.activity_coupon)
public final class CouponActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult to pick out the add screen's result.
     */
    public static final int REQUEST_ADD = 1;
    public final ArrayList<CouponFragment> fragments = new ArrayList<>();
    private final BroadcastReceiver topReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The page on screen is skipped, since the broadcast comes from the refresh already
            // running there.
            int shown = ((ViewPager) findViewById(R.id.view_pager)).getCurrentItem();
            for (int i = 0; i < fragments.size(); i++) {
                if (i != shown) fragments.get(i).reselect();
            }
        }
    };

    @Override
    public void initConfig(Bundle bundle) {
        String[] titles = getResources().getStringArray(R.array.coupon_tabs);
        for (int i = 0; i < titles.length; i++) {
            CouponFragment fragment = new CouponFragment();
            Bundle args = new Bundle();
            // Types count from 1, so the first tab is type 1 and the second is type 2.
            args.putInt("type", i + 1);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        // A limit equal to the page count keeps every fragment's view alive, so reselect can reach
        // pages that are off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        // With this behavior only the visible fragment reaches the resumed state; the others stay
        // started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        findViewById(R.id.btn_add).setOnClickListener(v ->
                CommonUtils.startActivityForResult(this, AddCouponActivity.class, REQUEST_ADD));
        findViewById(R.id.btn_write_off).setOnClickListener(v ->
                CommonUtils.startActivity(this, CouponWriteOffActivity.class));
        registerReceiver(topReceiver, new IntentFilter("coupon_top"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled add, leaves the pages as they are.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            for (CouponFragment fragment : fragments) fragment.reselect();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing the registerReceiver call in initConfig.
        unregisterReceiver(topReceiver);
        super.onDestroy();
    }
}
