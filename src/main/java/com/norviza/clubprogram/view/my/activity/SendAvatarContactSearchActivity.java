/*
 * Lets the user pick a contact and gift them an avatar frame, a chat bubble or a shop commodity
 * paid in diamonds. One of the three static starters packs the gift details into the Intent.
 * initData reads them back into fields, builds the contact list, wires the search box and asks the
 * presenter for contacts. Tapping a contact opens a confirmation dialog whose text and confirm
 * action both branch on giftType. The presenter then reports through the view callbacks below,
 * which show a toast, open a recharge dialog or post a chat message to the recipient. giftType
 * must be "avatar", "bubble" or "commodity", or no hint is built and nothing is sent.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.contact.model.SimpleSortAdapter;
import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.my.DecorationBean;
import com.norviza.clubprogram.entiy.my.SkuList;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.dialog.ConfirmDialog;
import app.dialog.SendSuccessDialog;
import app.mvp.club.SendAvatarContactSearchPresenter;
import app.mvp.club.SendAvatarContactSearchView;

import java.util.ArrayList;
import java.util.List;

import im.ChatMessageFactory;

import widget.LoadMoreFooterView;

public class SendAvatarContactSearchActivity extends BaseMvpActivity<SendAvatarContactSearchPresenter> implements SendAvatarContactSearchView {

    @BindView(R.id.tv_back)
    TextView backTv;      // 返回
    @BindView(R.id.contact_list)
    RecyclerView contactList;
    @BindView(R.id.tv_confirm)
    TextView confirmTv;      // 确认
    @BindView(R.id.ed_keyword)
    EditText keywordEd;
    @BindView(R.id.img_clear)
    ImageView clearImg;

    /**
     * Starts empty and is refilled by showContacts with each result list from the presenter.
     */
    private SimpleSortAdapter adapter;
    private String giftType;         // 礼物类型   avatar-头像框   bubble-气泡   commodity-商品
    /**
     * Set only for commodity gifts; it supplies the sale price, the carriage fee and the SKU id
     * passed to the presenter.
     */
    private SkuList sku;
    private long avatarFrameId;     // 要赠送的头像框id
    private long bubbleId;          // 要赠送的气泡id
    private String itemName;            // 要赠送的礼物名称
    private int diamond;           // 要赠送的礼物单价(钻石)
    private int carriageDiamond;    // 运费钻石
    private int expireDays;         // 要赠送的礼物有效天数
    private int quantity;           // 商品数量

    /**
     * Each starter writes "type" plus gift-specific extras under keys that initContactViews reads
     * back, so a key renamed here must be renamed there too.
     */
    public static void startAvatar(Context context, AvatarFrameBean avatarFrameBean) {
        Intent intent = new Intent(context, SendAvatarContactSearchActivity.class);
        intent.putExtra("type", "avatar");
        intent.putExtra("avatarFrameId", avatarFrameBean.getAvatarFrameId());
        intent.putExtra("name", avatarFrameBean.getName());
        intent.putExtra("diamond", avatarFrameBean.getDiamond());
        intent.putExtra("expireDays", avatarFrameBean.getExpireDays());
        context.startActivity(intent);
    }

    public static void startBubble(Context context, DecorationBean decorationBean) {
        Intent intent = new Intent(context, SendAvatarContactSearchActivity.class);
        intent.putExtra("type", "bubble");
        intent.putExtra("bubbleId", decorationBean.getMessageDecorationId());
        intent.putExtra("name", decorationBean.getName());
        intent.putExtra("diamond", decorationBean.getDiamond());
        intent.putExtra("expireDays", decorationBean.getExpireDays());
        context.startActivity(intent);
    }

    /**
     * Commodity gifts carry the whole Serializable SkuList instead of a price, and the quantity
     * travels under the key "size".
     */
    public static void startCommodity(Context context, int quantity, String name, SkuList sku) {
        Intent intent = new Intent(context, SendAvatarContactSearchActivity.class);
        intent.putExtra("type", "commodity");
        intent.putExtra("SkuList", sku);
        intent.putExtra("name", name);
        intent.putExtra("size", quantity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_avatar_contact_search;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        super.initData();
        initContactViews();
    }

    private void initContactViews() {
        // Extras missing for the current gift type fall back to 0, or null for strings, so for
        // example bubbleId stays 0 for an avatar gift.
        giftType = getIntent().getStringExtra("type");
        avatarFrameId = getIntent().getLongExtra("avatarFrameId", 0);
        bubbleId = getIntent().getLongExtra("bubbleId", 0);
        itemName = getIntent().getStringExtra("name");
        diamond = getIntent().getIntExtra("diamond", 0);
        expireDays = getIntent().getIntExtra("expireDays", 0);
        // For commodities the unit price and carriage come from the SKU and overwrite the
        // "diamond" extra, which startCommodity never sets.
        if ("commodity".equals(giftType)) {
            sku = (SkuList) getIntent().getSerializableExtra("SkuList");
            // Both SKU amounts are cast to int before they are used in the hint arithmetic.
            diamond = (int) sku.getSaleDiamond();
            carriageDiamond = (int) sku.getCarriageDiamond();
            quantity = getIntent().getIntExtra("size", 0);
        }
        adapter = new SimpleSortAdapter(new ArrayList<>());
        adapter.setShowLetters(false);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnUserClickListener(new SimpleSortAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(String userId, String userName) {
                // Stays empty when giftType matches none of the three branches, and the dialog
                // then shows a blank prompt.
                String hint = "";
                if ("avatar".equals(giftType)) {
                    hint = "赠送【" + itemName + "】头像框给您的好友【" + userName + "】，有效期" + expireDays + "天，需支付" + diamond + "钻石，是否确认购买？";
                } else if ("bubble".equals(giftType)) {
                    hint = "赠送【" + itemName + "】聊天气泡给您的好友【" + userName + "】，有效期" + expireDays + "天，需支付" + diamond + "钻石，是否确认购买？";
                } else if ("commodity".equals(giftType)) {
                    // The goods cost is quantity times unit price and the carriage is added once.
                    // For example, 3 items at 50 diamonds with carriage 10 show 150, then a total
                    // of 160.
                    hint = "赠送" + quantity + "个【" + itemName + "】商品给【" + userName + "】需支付" + quantity * diamond + "钻石和运费" + carriageDiamond + "钻石，总计" + (quantity * diamond + carriageDiamond) + "钻石";
                }
                ConfirmDialog confirmDialog = new ConfirmDialog(SendAvatarContactSearchActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        if ("avatar".equals(giftType)) {
                            presenter.sendAvatar(avatarFrameId, userId);
                        } else if ("commodity".equals(giftType)) {
                            // userId is parsed to a long here, so a non-numeric id throws
                            // NumberFormatException. The avatar and bubble calls pass the string
                            // unchanged.
                            presenter.sendCommodity(2L, sku.getShopProductSkuId(), quantity, 0L, Long.parseLong(userId));
                        } else if ("bubble".equals(giftType)) {
                            presenter.sendBubble(bubbleId, userId);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }, hint);
                confirmDialog.setCancelText("考虑下");
                confirmDialog.setConfirmText("确定");
                confirmDialog.show();
            }
        });
        contactList.setLayoutManager(new LinearLayoutManager(this));
        contactList.setAdapter(adapter);
        // Starts dimmed because the keyword box is empty; afterTextChanged keeps the alpha in step
        // with the text from then on.
        confirmTv.setAlpha(0.3f);
        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordEd.setText("");
            }
        });
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dimmed alpha does not disable clicks, so this check is what stops a search
                // with an empty keyword.
                if (TextUtils.isEmpty(keywordEd.getText())) {
                    return;
                }
                presenter.searchContacts(keywordEd.getText().toString(), true);
            }
        });
        keywordEd.setHint("搜索ID/昵称/备注");
        keywordEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    confirmTv.setAlpha(1f);
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    confirmTv.setAlpha(0.3f);
                    clearImg.setVisibility(View.GONE);
                }
            }
        });
        // Fills the list before any keyword is typed; later searches replace it through
        // showContacts.
        presenter.loadContacts();
    }

    @Override
    protected SendAvatarContactSearchPresenter createPresenter() {
        return new SendAvatarContactSearchPresenter();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onAvatarSendSuccess(String userId) {
        showToast("赠送成功");
        // Tells the recipient in chat; the conversation id here is the user id with the "co.user."
        // prefix added.
        ChatMessageFactory.sendTextMessage("co.user." + userId, "我赠送了你一个" + itemName + "头像框", null, null);
    }

    @Override
    public void onAvatarSendFailed(String msg) {
        // The recharge dialog opens only when the user's sex code is 1 and the message contains
        // the insufficient-balance text. Any other failure just shows a toast. The bubble and
        // commodity failure handlers apply the same rule.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1
                && msg.contains("余额不足")) {
            RechargeDialogFragment fragment = RechargeDialogFragment.newInstance("0");
            fragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onBubbleSendSuccess(String userId) {
        showToast("赠送成功");
        ChatMessageFactory.sendTextMessage(userId, "我赠送了你一个" + itemName + "聊天气泡", null, null);
    }

    @Override
    public void onBubbleSendFailed(String msg) {
        if (MyApplication.getInstance().getUserInfo().getSex() == 1
                && msg.contains("余额不足")) {
            RechargeDialogFragment fragment = RechargeDialogFragment.newInstance("0");
            fragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onCommoditySendSuccess(String userId) {
        // Closes the progress indicator before the success dialog appears. Confirming that dialog
        // finishes the activity, while avatar and bubble successes leave the screen open.
        dismissProgress();
        new SendSuccessDialog(this, new SendSuccessDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        }).show();
        ChatMessageFactory.sendTextMessage(userId, "我赠送了你" + quantity + "个" + itemName + "商品", null, null);
    }

    @Override
    public void onCommodityFailed(String msg) {
        if (MyApplication.getInstance().getUserInfo().getSex() == 1
                && msg.contains("余额不足")) {
            RechargeDialogFragment fragment = RechargeDialogFragment.newInstance("0");
            fragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void showContacts(List<ContactMemberData> dataList) {
        // The empty view is attached on the first delivery and reused afterwards, so from then on
        // an empty dataList shows the search-empty layout.
        if (null == adapter.getEmptyView()) {
            adapter.setEmptyView(R.layout.layout_search_empty_view, contactList);
        }
        adapter.setNewData(dataList);
    }

}
