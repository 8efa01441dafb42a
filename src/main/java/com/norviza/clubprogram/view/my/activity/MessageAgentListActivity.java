/*
 * Shows the user's sub-platform account details once the privilege is active, and sends the user
 * to the detail page otherwise. initData asks ForwardPlatformPresenter for the status.
 * showPlatformStatus then either fills the header text, login account, login code and platform
 * list, or starts MessageAgentDetailActivity with status false and finishes. The last status
 * received is kept in statusData, which the two copy buttons read, so they do nothing until a
 * status has arrived. The close button asks for confirmation before calling forwardToPlatform, and
 * the help icon opens the detail page in read-only mode.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.ForwardPlatformInfoData;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;
import com.norviza.clubprogram.view.club.adapter.ForwardPlatformAdapter;

import app.dialog.ConfirmDialog;

import app.community.ForwardPlatformPresenter;
import app.community.ForwardPlatformView;

public class MessageAgentListActivity extends BaseMvpActivity<ForwardPlatformPresenter> implements ForwardPlatformView {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.copy_phone_tv)
    TextView copyPhoneTv;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.copy_code_tv)
    TextView copyCodeTv;
    @BindView(R.id.close_tv)
    TextView closeTv;
    @BindView(R.id.helpImg)
    ImageView helpImg;
    @BindView(R.id.title_info_tv)
    TextView titleInfoTv;
    private ForwardPlatformAdapter adapter;
    /**
     * The last non-null status from the presenter. It stays null until showPlatformStatus has run,
     * and the copy handlers return early while it is null.
     */
    private ForwardPlatformStatusData statusData;

    @Override
    protected ForwardPlatformPresenter createPresenter() {
        return new ForwardPlatformPresenter();
    }

    @Override
    public void showError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void showForwardError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onForwardSuccess() {
        finish();
    }

    @Override
    public void showPlatformStatus(ForwardPlatformStatusData platformStatusData) {
        // A null status leaves the screen unchanged and keeps any earlier statusData.
        if (platformStatusData == null) {
            return;
        }
        statusData = platformStatusData;
        //仅状态为2时展示子账号信息，否则跳转到开通页面
        if (platformStatusData.getStatus() == 2L) {
            // Builds the header by joining platform names with a separator placed only between
            // names. For names A, B, C the loop appends A and a separator (1 != 3), then B and a
            // separator, then C with none (3 == 3), giving A、B、C between the fixed prefix and
            // suffix. An empty list puts the suffix directly after the prefix.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("您的");
            for (int i = 0; i < platformStatusData.getPlatforms().size(); i++) {
                stringBuilder.append(platformStatusData.getPlatforms().get(i).getPlatformName());
                if (platformStatusData.getPlatforms().size() != i + 1) {
                    stringBuilder.append("、");
                }
            }
            stringBuilder.append("平台子账号信息如下，如您想提现、修改信息等操作，您可以使用该子账号登录平台");
            titleInfoTv.setText(stringBuilder.toString());
            phoneTv.setText("账号：" + platformStatusData.getLoginMobile());
            codeTv.setText("验证码：" + platformStatusData.getLoginCode());
            // The adapter gets the same list whose names fill the header, so the rows appear in
            // the header's order.
            adapter.setNewData(platformStatusData.getPlatforms());
            adapter.notifyDataSetChanged();
        } else {
            // Any status other than 2 opens the detail page with status false, where the confirm
            // button is shown. Finishing here removes this list from the back stack.
            Intent intent = new Intent(MessageAgentListActivity.this, MessageAgentDetailActivity.class);
            intent.putExtra("status", false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_agent_list;
    }

    @Override
    protected void initData() {
        // Requests the platform status. Nothing account-specific is shown until showPlatformStatus
        // delivers it.
        presenter.loadPlatformStatus();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("代收消息特权");
        adapter = new ForwardPlatformAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_empty_view, rvList);
        helpImg.setVisibility(View.VISIBLE);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ends the handler. Only the download_tv child is acted on.
                ForwardPlatformInfoData data = (ForwardPlatformInfoData) adapter.getItem(position);
                if (data == null) {
                    return;
                }
                if (view.getId() == R.id.download_tv) {
                    // Opens the platform's download page URL in whatever app handles ACTION_VIEW.
                    // A missing or malformed URL, or no app to handle it, lands in the catch and
                    // shows a toast instead of crashing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(data.getDownloadPageUrl()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(MessageAgentListActivity.this, "无法打开链接", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        copyPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusData == null) {
                    return;
                }
                // The copy is guarded twice. Without a status nothing happens, and a missing user
                // info object or any exception shows the failure toast. The copied text is the
                // login account from the last status.
                try {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (MyApplication.getInstance().getUserInfo() == null) {
                        Toast.makeText(MessageAgentListActivity.this, "复制失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ClipData myClip;
                    myClip = ClipData.newPlainText("Label", statusData.getLoginMobile());
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(MessageAgentListActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(MessageAgentListActivity.this, "复制失败", Toast.LENGTH_SHORT).show();
                }
            }
        });


        copyCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusData == null) {
                    return;
                }
                try {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (MyApplication.getInstance().getUserInfo() == null) {
                        Toast.makeText(MessageAgentListActivity.this, "复制失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ClipData myClip;
                    // Same flow as the account copy, but this handler puts the login code on the
                    // clipboard.
                    myClip = ClipData.newPlainText("Label", statusData.getLoginCode());
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(MessageAgentListActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(MessageAgentListActivity.this, "复制失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is the only path to forwardToPlatform. Cancel does
                // nothing, and success arrives through onForwardSuccess, which finishes this
                // screen.
                ConfirmDialog confirmDialog = new ConfirmDialog(MessageAgentListActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        presenter.forwardToPlatform();
                    }

                    @Override
                    public void cancel() {

                    }
                }, "关闭【代收消息】特权后，您将不会收到【子平台】任何消息且收益会降低，并且无法再次开启【代收消息】特权，子账号将会无法登陆子平台，请确保子平台收益已提现，以防造成您的损失");
                confirmDialog.setConfirmText("确定");
                confirmDialog.show();
            }
        });

        helpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page with status true, which hides its confirm button. This
                // screen stays open underneath.
                Intent intent = new Intent(MessageAgentListActivity.this, MessageAgentDetailActivity.class);
                intent.putExtra("status", true);
                startActivity(intent);
            }
        });


    }
}
