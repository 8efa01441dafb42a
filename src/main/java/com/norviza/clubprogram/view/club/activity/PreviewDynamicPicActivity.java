/*
 * Full-screen pager over a list of DynamicMediaData passed in by intent, with a "current/total"
 * indicator and an optional delete button. The list read in initView is handed to the adapter, and
 * deletes edit it in place before notifyDataSetChanged. On back, whatever remains is returned as
 * the "remainFiles" result. Deleting the last item closes the screen through the same back path.
 */
package com.norviza.clubprogram.view.club.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.lcw.library.imagepicker.view.HackyViewPager;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.view.club.adapter.DynamicPreViewPagerAdapter;

import media.MediaPageHelper;

import java.util.ArrayList;

/**
 * 动态预览的图片预览页面
 */
public class PreviewDynamicPicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    HackyViewPager viewPager;
    TextView indexText;
    ImageView deleteImg;
    ImageView backImg;

    // ViewPager的适配器
    private DynamicPreViewPagerAdapter pagerAdapter;
    /**
     * Replaced by the intent's list in initView, and null when the intent carries no
     * "preMediaList".
     */
    private ArrayList<DynamicMediaData> mediaList = new ArrayList<>();

    /**
     * Writes a 1-based indicator, e.g. position 0 of 3 items shows "1/3". A position of -1 or an
     * empty list leaves the text unchanged.
     */
    @SuppressLint("DefaultLocale")
    private void updatePageIndicator(int position) {
        if (position == -1) {
            return;
        }
        int maxIndex = mediaList.size();
        if (maxIndex == 0) {
            return;
        }
        indexText.setText(String.format("%d/%d", position + 1, maxIndex));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onDeleteClick(View view) {
        if (mediaList != null && !mediaList.isEmpty()) {
            // Removes the page currently shown; the indicator is then recomputed from the pager's
            // current item after the adapter refresh.
            mediaList.remove(viewPager.getCurrentItem());
            pagerAdapter.notifyDataSetChanged();
            updatePageIndicator(viewPager.getCurrentItem());
            // Deleting the last item closes the screen, which returns an empty list.
            if (mediaList.size() == 0) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returned with RESULT_OK on every back, whether or not anything was deleted.
        intent.putParcelableArrayListExtra("remainFiles", mediaList);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        updatePageIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_dynamic_pic;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        deleteImg.setOnClickListener(view -> onDeleteClick(view));
    }

    @Override
    protected void initView() {
        // Blocks screenshots and screen recording of the previewed media.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        viewPager = findViewById(R.id.mViewPager);
        indexText = findViewById(R.id.tvPagerIndicator);
        deleteImg = findViewById(R.id.ivDel);
        backImg = findViewById(R.id.iv_back);
        backImg.setOnClickListener(view -> onBackClick(view));

        ArrayList<DynamicMediaData> pre = getIntent().getParcelableArrayListExtra("preMediaList");
        mediaList = pre;
        if (mediaList != null && !mediaList.isEmpty()) {
            // hideDelete only hides the button; the listener added in initListener stays attached.
            if (getIntent().getBooleanExtra("hideDelete", false)) {
                deleteImg.setVisibility(View.GONE);
            }
            pagerAdapter = new DynamicPreViewPagerAdapter(this, mediaList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);
            pagerAdapter.notifyDataSetChanged();

            // The starting page defaults to 0, and its indicator is set directly, e.g.
            // selectPosition 2 of 5 items shows "3/5".
            int selectPosition = getIntent().getIntExtra("selectPosition", 0);
            viewPager.setCurrentItem(selectPosition);

            updatePageIndicator(selectPosition);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaPageHelper.release();
    }
}
