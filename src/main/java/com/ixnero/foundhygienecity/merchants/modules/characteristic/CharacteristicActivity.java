/*
 * Hosts the two goods lists in a tabbed pager and keeps their tab counts current from a broadcast.
 * initConfig builds one fragment per slot of counts, passing the slot as type, and registers the
 * receiver only after pagerAdapter exists, since onReceive uses it; onDestroy unregisters it.
 * Search text and the reload after an add are pushed into the fragments from here.
 */
package com.ixnero.foundhygienecity.merchants.modules.characteristic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
 * 特色商品：按 type 分页的 CharacteristicListFragment（0 已上架，1 已下架），标签上是
 * "characteristicNum" 带来的数量；搜索框交给各页的 search(text)，添加成功后已上架页重新加载.
 */
@ContentLayout(R.layout.activity_characteristic)
public final class CharacteristicActivity extends BaseActivity {
    public static final int REQUEST_ADD = 1;
    public final ArrayList<CharacteristicListFragment> fragments = new ArrayList<>();
    /**
     * One count per tab, filled from the broadcast; both start at 0 until the first broadcast
     * arrives.
     */
    private final int[] counts = new int[2];
    private FragmentPagerAdapter pagerAdapter;
    private final BroadcastReceiver numReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras count as 0.
            counts[0] = intent.getIntExtra("shang", 0);
            counts[1] = intent.getIntExtra("xia", 0);
            // TabLayout's setupWithViewPager rebuilds the tabs when the adapter reports a change,
            // so the new counts are read again through getPageTitle.
            pagerAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initConfig(Bundle bundle) {
        for (int type = 0; type < counts.length; type++) {
            CharacteristicListFragment fragment = new CharacteristicListFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        // A limit equal to the fragment count keeps both pages' views alive while off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // getString fills the title format with this tab's count.
                return getString(position == 0 ? R.string.goods_tab_on : R.string.goods_tab_off, counts[position]);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        registerReceiver(numReceiver, new IntentFilter("characteristicNum"));
        findViewById(R.id.btn_add).setOnClickListener(v ->
                CommonUtils.startActivityForResult(this, AddCharacteristicActivity.class, REQUEST_ADD));
        EditText search = findViewById(R.id.edit_search);
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false and keep their default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            // Each page searches the same text, whichever tab is showing.
            for (CharacteristicListFragment fragment : fragments) fragment.search(v.getText().toString());
            CommonUtils.hideSoftInput(this);
            return true;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first page, type 0, is reloaded after an add; its getData receives 1.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) fragments.get(0).getData(1);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initConfig.
        unregisterReceiver(numReceiver);
        super.onDestroy();
    }
}
