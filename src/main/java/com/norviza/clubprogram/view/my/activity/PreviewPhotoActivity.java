/*
 * Full-screen pager over a list of media items passed in the intent, with a position counter, a
 * back button and an optional delete button. Deleting goes through SubmitPresenter, and only when
 * it reports success through onSubmitSuccess is the item removed from the shared list, the pager
 * refreshed and an event posted so other screens reload. The screen closes once the last item is
 * deleted. Media playback is stopped on every page change and on pause.
 */
package com.norviza.clubprogram.view.my.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcw.library.imagepicker.view.HackyViewPager;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.view.club.adapter.DynamicPreViewPagerAdapter;

import media.MediaPageHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import event.RefreshEvent3;

import app.mvp.club.SubmitResultView;
import app.mvp.club.SubmitPresenter;

/**
 * 预览图片页面
 */

public class PreviewPhotoActivity extends BaseMvpActivity<SubmitPresenter> implements SubmitResultView, ViewPager.OnPageChangeListener {


    @BindView(R.id.vp_preview)
    HackyViewPager vpPreview;
    @BindView(R.id.tv_pic_list_info)
    TextView tvPicListInfo;
    @BindView(R.id.iv_dynamic_pic_list_delete)
    ImageView ivDynamicPicListDelete;
    @BindView(R.id.image_back)
    ImageView imageBack;

    private DynamicPreViewPagerAdapter adapter;
    private ArrayList<DynamicMediaData> mediaList = new ArrayList<>();
    /**
     * Index of the item whose deletion is pending; it is -1 until onDeleteClick sets it, and
     * onSubmitSuccess relies on it being set.
     */
    private int deletingPosition = -1;
    @Override
    public void onSubmitSuccess() {
        EventBus.getDefault().post(new RefreshEvent3());
        //先移除数据
        mediaList.remove(deletingPosition);
        adapter.notifyDataSetChanged();
        //更新item信息
        updatePageInfo(vpPreview.getCurrentItem());
        // Removing the last item leaves nothing to show, so the screen closes.
        if (mediaList.size() == 0) {
            finish();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initListener() {
        ivDynamicPicListDelete.setOnClickListener(this::onDeleteClick);
    }

    @Override
    protected void initView() {
        super.initView();
        imageBack.setOnClickListener(this::onBackClick);
        // The intent list replaces the empty default; when it is missing or empty, the method
        // returns before any adapter is created, leaving the pager blank.
        mediaList = getIntent().getParcelableArrayListExtra("preMediaList");

        if (mediaList == null || mediaList.isEmpty()) {
            return;
        }
        if (getIntent().getBooleanExtra("hideDelete", false)) {
            ivDynamicPicListDelete.setVisibility(View.GONE);
        }
        adapter = new DynamicPreViewPagerAdapter(this, mediaList);
        vpPreview.setAdapter(adapter);
        vpPreview.addOnPageChangeListener(this);
        adapter.notifyDataSetChanged();
        //设置默认选项
        int pos = getIntent().getIntExtra("selectPosition", 0);
        vpPreview.setCurrentItem(pos);
        //更新item信息
        updatePageInfo(pos);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected SubmitPresenter createPresenter() {
        return new SubmitPresenter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updatePageInfo(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void onDeleteClick(View v) {
        if (mediaList != null && !mediaList.isEmpty()) {
            // The current page is remembered so that the success callback removes the same item
            // even if the user swipes in the meantime.
            deletingPosition = vpPreview.getCurrentItem();
            presenter.deletePhoto(mediaList.get(deletingPosition).getPhotoId());
        }
    }

    /**
     * 更新pageinfo
     *
     * @param position 选择的位置
     */
    @SuppressLint("DefaultLocale")
    private void updatePageInfo(int position) {

        // -1 is the unset position, and an empty list has no counter to show.
        if (position == -1) {
            return;
        }
        int size = mediaList.size();
        if (size == 0) {
            return;
        }
        // Playback of the page being left is stopped before the counter changes.
        MediaPageHelper.stopMedia();
        // The counter is one-based: position 0 of 3 items shows 1/3.
        tvPicListInfo.setText(String.format("%d/%d", position + 1, size));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops media so nothing keeps playing while the screen is in the background.
        MediaPageHelper.stopMedia();
    }


}
