/*
 * Shows a product page and lets the user pick a SKU and quantity before buying or sending it.
 * initData reads the product id from the intent and asks the presenter to load it;
 * showCommodityDetail then fills an auto-advancing image carousel, a column of detail images, the
 * lowest SKU price and the product name. Tapping buy or send opens a bottom panel (frameLayout)
 * where buildSkuViews lays out one chip per SKU, selectSku sets selectedSku and unitPrice, and
 * plus/minus keep buyCount between 1 and 10 while refreshPriceAndCount shows the total. The
 * panel's buy or send button checks stock and passes the SKU, count and name to the next screen.
 * The buy and send actions do nothing until productDetail is set.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.ImageLoader;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.CommodityDetailBean;
import com.norviza.clubprogram.entiy.my.SkuList;
import com.norviza.clubprogram.view.my.adapter.CommodityDetailsAdapter;
import com.norviza.clubprogram.widget.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

import app.mvp.club.CommodityDetailPresenter;
import app.mvp.club.CommodityDetailView;

public class CommodityDetailsActivity extends BaseMvpActivity<CommodityDetailPresenter> implements CommodityDetailView, View.OnClickListener {
    private CommodityDetailsAdapter pagerAdapter;

    /**
     * Shared by the page callback and the auto-scroll task, so after a manual swipe the next
     * automatic step continues from the swiped page.
     */
    private int currentImageIndex = 0;

    /**
     * Overwritten with the chosen SKU's saleDiamond in selectSku; being a float, the total prints
     * with a decimal, e.g. 5 × 3 shows "15.0钻石".
     */
    private float unitPrice = 100;
    /**
     * Kept in 1..10 by the plus/minus cases; reset to 1 whenever the panel opens or a SKU chip is
     * tapped.
     */
    private int buyCount = 1;
    /**
     * Chips in the same order as getSkuList(), so chip i stands for SKU i.
     */
    private List<View> skuViews = new ArrayList<>();
    private List<String> skuNames;

    //流式属性-规格
    @BindView(R.id.flexBox)
    FlexboxLayout flexBox;
    //头View
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    //售价
    @BindView(R.id.tv_price)
    TextView tvPrice;
    //描述
    @BindView(R.id.tv_dec)
    TextView tvDec;
    //描述img列表
    @BindView(R.id.imageContainer)
    LinearLayout imageContainer;
    //图片个数
    @BindView(R.id.tv_image_size)
    TextView tvImageSize;

    //底view
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    //商品图片
    @BindView(R.id.iv_commodity_bottom)
    ImageView ivCommodityBottom;
    //数量
    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.iv_add_btn)
    ImageView ivAddBtn;
    @BindView(R.id.iv_reduce_btn)
    ImageView ivReduceBtn;

    @BindView(R.id.tv_buy_bottom)
    TextView tvBuyBottom;

    @BindView(R.id.tv_send_bottom)
    TextView tvSendBottom;

    //价格
    @BindView(R.id.tv_price_bottom)
    TextView tvPriceBottom;

    /*********************************************数据保存*****************************************/
    private String[] imageUrls;       // 图片URL数组
    /**
     * Null until showCommodityDetail runs; the panel actions check it first.
     */
    private CommodityDetailBean productDetail; // 商品详情
    /**
     * Set only by selectSku; checked for stock before leaving this screen.
     */
    private SkuList selectedSku;      // 已选SKU（规格）

    //自动轮播Handler
    private Handler handler;
    //自动轮播任务
    private Runnable autoScrollTask;

    @OnClick({R.id.tv_buy, R.id.tv_send, R.id.iv_close, R.id.frameLayout, R.id.mask_view,
            R.id.iv_add_btn, R.id.iv_reduce_btn, R.id.tv_buy_bottom, R.id.tv_send_bottom, R.id.bottom_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // addCommodity(0) shows the panel's buy button, addCommodity(1) its send button.
            case R.id.tv_buy:
                //点击购买按钮，显示底部view
                addCommodity(0);
                break;
            case R.id.tv_send://赠送弹窗
                addCommodity(1);
                break;
            case R.id.frameLayout://遮罩层点击，隐藏,可以实现关闭
                // Hidden with INVISIBLE; count and chips are rebuilt the next time the panel
                // opens.
                frameLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.mask_view:
                frameLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_add_btn://数量增加
                // At the limit of 10 the count stays put and a toast explains the cap, so no
                // refresh is needed.
                if (buyCount >= 10) {
                    this.buyCount = 10;
                    Toast.makeText(this, "单笔订单最多限制10单", Toast.LENGTH_SHORT).show();
                } else {
                    this.buyCount++;
                    refreshPriceAndCount();
                }
                break;
            case R.id.iv_reduce_btn://数量减少
                // The minimum is 1; a tap at 1 changes nothing.
                if (this.buyCount > 1) {
                    this.buyCount--;
                    refreshPriceAndCount();
                }
                break;
            // Has a click listener but no action, so the view consumes its own taps.
            case R.id.bottom_bar:
                break;
            case R.id.tv_buy_bottom://购买-跳转订单确认页
                if (productDetail == null) {
                    return;
                }
                if (selectedSku == null || selectedSku.getStockNumber() <= 0) {
                    showToast("暂无库存");
                    return;
                }
                //跳转订单确认页
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                // The order screen reads the SKU, count and name under these three keys.
                intent.putExtra("selectedSkuList", selectedSku);
                intent.putExtra("buyCount", this.buyCount);
                intent.putExtra("productName", productDetail.getProductName());
                startActivity(intent);

                break;
            case R.id.tv_send_bottom://赠送跳转联系人列表
                if (productDetail == null) {
                    return;
                }
                if (selectedSku == null || selectedSku.getStockNumber() <= 0) {
                    showToast("暂无库存");
                    return;
                }
                // Same data as the buy path, handed to the contact search screen through its
                // static starter.
                SendAvatarContactSearchActivity.startCommodity(this, buyCount, productDetail.getProductName(), selectedSku);
                break;
        }
    }

    @Override
    protected CommodityDetailPresenter createPresenter() {
        return new CommodityDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_details;
    }

    @Override
    protected void initViews() {

    }

    // 必须重置的控件
    @Override
    protected void resetViews() {
        // Clears the texts and hides the panel so no earlier product's values stay visible.
        super.resetViews();
        tvPrice.setText("");
        tvDec.setText("");
        tvImageSize.setText("");
        frameLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // 获取商品ID并请求详情
        long commodityId = getIntent().getLongExtra("shopProductId", 0);
        if (commodityId == 0) {
            Toast.makeText(this, "商品ID无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        tvPrice.setText("");
        tvDec.setText("");

        // 初始化数据
        presenter.loadCommodityDetail(commodityId);
    }

    @Override
    public void showCommodityDetail(CommodityDetailBean commodityDetail) {
        // A null result closes the screen, as nothing on it could be filled.
        if (commodityDetail == null) {
            Toast.makeText(this, "商品详情加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.productDetail = commodityDetail;

        /*****************图片轮播*******************/
        imageUrls = commodityDetail.getScrollImageUrlList();

        //轮播适配器
        pagerAdapter = new CommodityDetailsAdapter(this, imageUrls);

        //绑定适配器
        viewPager.setAdapter(pagerAdapter);

        //监听轮播切换
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentImageIndex = position;
                tvImageSize.setText((position + 1) + "/" + imageUrls.length);
            }
        });

        /*****************详情图片填充*******************/
        String[] detailImageUrls = commodityDetail.getDetailImageUrlList();
        for (String imUrl : detailImageUrls) {
            RoundRectImageView ivDetail1 = new RoundRectImageView(this, null);
            // 设置外边距为16dp
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // 转换dp到px
            int margin = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
            // Left, right and bottom get the margin; top gets none, so the bottom margin of one
            // image spaces it from the next.
            layoutParams.setMargins(margin, 0, margin, margin);
            ivDetail1.setLayoutParams(
                    layoutParams
            );
            ImageLoader.loadImage(ivDetail1, imUrl);
            ivDetail1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageContainer.addView(ivDetail1);
        }
        tvImageSize.setText("1/" + imageUrls.length);

        //实现轮播逻辑（自动轮播）
        handler = new Handler(Looper.getMainLooper());
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // With no images the task returns without rescheduling, which ends the loop.
                if (pagerAdapter != null && imageUrls != null && imageUrls.length > 0) {
                    // Wraps to the first page, e.g. with 4 images index 3 goes to 0.
                    currentImageIndex = (currentImageIndex + 1) % imageUrls.length;
                    viewPager.setCurrentItem(currentImageIndex, true); // 平滑滚动
                    // The task re-posts itself on each run, forming a 3-second loop until
                    // onDestroy removes it.
                    handler.postDelayed(this, 3000); // 3秒自动轮播一次
                    tvImageSize.setText((currentImageIndex + 1) + "/" + imageUrls.length);
                }
            }
        };
        // First automatic advance comes 3 seconds after the data arrives.
        handler.postDelayed(autoScrollTask, 3000);

        SkuList[] skuList = commodityDetail.getSkuList();

        //展示最低的钻石价格
        long minDiamond = 0L;
        for (SkuList sku : skuList) {
            if (minDiamond == 0L) {
                minDiamond = sku.getSaleDiamond();
            } else if (sku.getSaleDiamond() < minDiamond) {
                minDiamond = sku.getSaleDiamond();
            }
        }
        tvPrice.setText(minDiamond + "钻石");
        tvDec.setText(commodityDetail.getProductName());

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 防止内存泄漏：页面关闭时，移除自动轮播
        if (handler != null && autoScrollTask != null) {
            // Without this the self-posting task would keep firing after the screen is gone.
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Listener for sold-out chips; it only shows a toast.
     */
    private void showOutOfStock(View v) {
        showToast("暂无库存");
    }

    /**
     * Called with the tapped chip as v; its position in flexBox is its SKU index, and the count
     * restarts at 1 for the new SKU.
     */
    private void onSkuSelected(View v, View child) {
        selectSku(flexBox.indexOfChild(v));
        buyCount = 1;
        refreshPriceAndCount();
    }

    /**
     * @param index 选中,切换图片
     */
    private void selectSku(int index) {
        // Out-of-range input, including -1 from buildSkuViews, falls back to the first SKU.
        if (index >= skuViews.size() || index < 0) {
            index = 0;
        }
        // Chip index equals SKU array index because buildSkuViews adds one chip per SKU in order.
        SkuList sku = productDetail.getSkuList()[index];
        unitPrice = sku.getSaleDiamond();
        selectedSku = sku;

        // Only the chosen chip is marked selected and colored; every other chip is unselected and
        // set to white.
        for (int i = 0; i < skuViews.size(); i++) {
            TextView tv_normal = skuViews.get(i).findViewById(R.id.tv_normal);

            if (i == index) {
                skuViews.get(i).setSelected(true); // 选中
                tv_normal.setTextColor(getResources().getColor(R.color.tab_text_selected));
            } else {
                skuViews.get(i).setSelected(false); // 取消选中
                tv_normal.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // Shows the single-unit price; callers follow with refreshPriceAndCount, which replaces it
        // with the total.
        tvPriceBottom.setText(sku.getSaleDiamond() + "钻石");
        //展示sku图片
        ImageLoader.loadImage(ivCommodityBottom, sku.getSkuImageUrl());
    }

    private void addCommodity(int index) {
        if (productDetail == null) {
            return;
        }
        frameLayout.setVisibility(View.VISIBLE);
        // Reset before buildSkuViews so its own price refresh uses a count of 1.
        buyCount = 1;
        //构建weidget
        buildSkuViews();
        refreshPriceAndCount();
        if (index == 0) {
            tvBuyBottom.setVisibility(View.VISIBLE);
            tvSendBottom.setVisibility(View.GONE);
        } else {
            tvBuyBottom.setVisibility(View.GONE);
            tvSendBottom.setVisibility(View.VISIBLE);
        }
    }

    private void refreshPriceAndCount() {
        // 你的价格更新逻辑
        tvPriceBottom.setText(unitPrice * buyCount + "钻石");
        tvCount.setText(String.valueOf(buyCount));
        // 控制减号按钮颜色
        if (buyCount <= 1) {
            // The minus icon shows its disabled look at the lower bound of 1.
            ivReduceBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_reduce_disabled));
        } else {
            ivReduceBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_reduce_enabled));
        }

        // 控制加号按钮颜色
        if (buyCount >= 10) {
            // The plus icon switches drawable once the cap of 10 is reached.
            ivAddBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_enabled));
        } else {
            ivAddBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_add));
        }
    }

    private void buildSkuViews() {
        // Rebuilt on every opening from the current SKU list, same order as getSkuList().
        skuNames = new ArrayList<>();
        for (int i = 0; i < productDetail.getSkuList().length; i++) {
            skuNames.add(productDetail.getSkuList()[i].getSkuName());
        }

        // Both cleared so a reopened panel does not stack chips from the previous opening.
        skuViews.clear();
        flexBox.removeAllViews();

        // 记录默认选中的 index
        int defaultSelectIndex = -1;

        for (int i = 0; i < skuNames.size(); i++) {
            String tag = skuNames.get(i);

            View child = LayoutInflater.from(this).inflate(R.layout.item_sku, flexBox, false);

            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // These margins are raw pixels, not converted from dp.
            lp.setMargins(10, 10, 10, 10);
            child.setLayoutParams(lp);

            // Both texts get the name; visibility below decides which one shows.
            TextView tv_normal = child.findViewById(R.id.tv_normal);
            TextView tv_soldout = child.findViewById(R.id.tv_soldout);

            tv_normal.setText(tag);
            tv_soldout.setText(tag);

            long stockNumber = productDetail.getSkuList()[i].getStockNumber();
            // Stock of zero or less shows the sold-out text, routes taps to the toast and cannot
            // become the default choice.
            if (stockNumber <= 0L) {
                tv_normal.setVisibility(View.GONE);
                tv_soldout.setVisibility(View.VISIBLE);
                child.setOnClickListener(this::showOutOfStock);
            } else {
                tv_normal.setVisibility(View.VISIBLE);
                tv_soldout.setVisibility(View.GONE);
                child.setOnClickListener(v -> onSkuSelected(child, v));

                // 第一个有库存的标签自动选中
                if (defaultSelectIndex == -1) {
                    defaultSelectIndex = i;
                }
            }

            flexBox.addView(child);
            skuViews.add(child);
        }

        // 默认选中第一个有库存的
        if (!skuViews.isEmpty()) {
            // If every SKU is sold out the index stays -1 and selectSku falls back to index 0,
            // whose zero stock makes the panel's buttons show the no-stock toast.
            selectSku(defaultSelectIndex);
            refreshPriceAndCount(); // 确保价格刷新
        }
    }


}
