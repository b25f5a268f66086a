/*
 * Pages through guide images whose addresses arrive in the "guide_images" string-list extra, with
 * one full-screen ImageView per page that Glide loads. The enter button is the only way forward.
 * It saves a VersionEnterInfo that holds the current version code and true, as JSON in UserInfo,
 * and then moves on to LoginActivity.
 */
package com.evvilio.recycling.module.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.local.VersionEnterInfo;
import com.evvilio.recycling.util.AppInfoUtils;
import com.evvilio.recycling.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shows this version's covers once, then goes on to login.
 */
public class GuideActivity extends BaseSupportActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra can be null; getCount then returns 0, so instantiateItem never runs and
        // images.get is never called on null. The variable is final because the anonymous adapter
        // captures it.
        final List<String> images = getIntent().getStringArrayListExtra("guide_images");
        ViewPager vpGuide = findViewById(R.id.vpGuide);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so comparing by identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh ImageView is made for each page and is not reused; destroyItem removes
                // it again when the pager drops the page.
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide.with(this activity) ties the load to the activity's lifecycle, so a
                // pending load stops when the activity is destroyed.
                Glide.with(GuideActivity.this).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This must remove the exact view that instantiateItem added, or dropped pages
                // would pile up in the container.
                container.removeView((View) object);
            }
        });
        TextView tvEnter = findViewById(R.id.tvEnter);
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
    }

    /**
     * Marks this version's guide as seen, so the next start goes straight to login.
     */
    private void enter() {
        // The version code is read at the moment of the tap, so the saved record names the version
        // that is running now.
        VersionEnterInfo info = new VersionEnterInfo(AppInfoUtils.getVersionCode(this), true);
        UserInfo.getInstance().setVersionEnter(JSON.toJSONString(info));
        CommonUtils.startActivityAndFinish(this, LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain vpGuide and tvEnter, because onCreate uses both lookups without
        // a null check.
        return R.layout.activity_guide;
    }
}
