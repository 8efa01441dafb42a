/*
 * Shows the "system_message" conversation as a newest-first list. The user can delete a message
 * through a context-menu screen, and rank notices or links in message text open when tapped. The
 * screen also drives a face-verification flow: the image path returned by a verification screen is
 * re-saved and uploaded. The uploaded URL and the user's mobile then go to the presenter's login
 * call, whose callbacks update the cached face data or show a retry dialog. Request codes 1
 * (context menu) and 3 (verification) tie each started screen to its branch in onActivityResult,
 * and deletions reload the list through a Handler message.
 */
package com.norviza.clubprogram.view.club.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.AdapterCallBack;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.wrapper.AdapterValueCallback;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.adapter.SystemNotificationAdapter;
import com.norviza.clubprogram.view.home.dialog.AuthenticationDialogFragment;
import com.norviza.clubprogram.view.login.activity.RealCertificationActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import app.chat.ChatManager;
import app.chat.MemberCache;
import app.mvp.club.LoginView;
import app.mvp.club.UserProfilePresenter;
import app.util.AppUtils;
import app.util.DeepLinkRouter;
import app.util.ImageStore;
import app.util.MediaUploader;
import app.util.StringUtils;
import app.util.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter-backed screen; the LoginView callbacks report the result of the face-verification
 * submission.
 */
public class SystemNotificationActivity extends BaseMvpActivity<UserProfilePresenter> implements LoginView {

    @BindView(R.id.rv_system_notification)
    RecyclerView rvSystemNotification;

    private SystemNotificationAdapter adapter; // 系统通知适配器

    private int requestLimit = 10000;

    /**
     * Set on long press and read when the context menu returns with the delete result; it stays
     * null until the first long press.
     */
    private AdapterMessage selectedMessage; // 当前选中的消息

    /**
     * Replaced wholesale by each load rather than appended to.
     */
    private List<AdapterMessage> messages = new ArrayList<>(); // 存储所有系统通知消息

    /**
     * Uploaded face image URL, kept so onLoginSuccess can store it in the user's face data.
     */
    private String faceUrl; // 与脸部识别相关的URL或图片路径


    /**
     * 设置消息列表
     */
    private void setupMessageList() {
        // 如果适配器为空，创建适配器并设置
        if (adapter == null) {
            // Adapter, layout manager, empty view and listeners are created only on the first
            // call; later calls just mark messages read and reload the data.
            adapter = new SystemNotificationAdapter(messages);
            rvSystemNotification.setLayoutManager(new LinearLayoutManager(this));
            adapter.setEmptyView(R.layout.view_empty, rvSystemNotification);
            rvSystemNotification.setAdapter(adapter);

            // 设置长按监听器
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // The pressed message is saved before the menu opens because the delete in
                    // onActivityResult needs it. Returning false leaves the long press unconsumed.
                    selectedMessage = (AdapterMessage) adapter.getItem(position);
                    // 打开上下文菜单，等待返回结果
                    startActivityForResult(new Intent(SystemNotificationActivity.this, ContextMenuActivity.class), 1);
                    return false;
                }
            });

            // 设置点击监听器
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AdapterMessage message = (AdapterMessage) adapter.getItem(position);
                    // A missing action attribute defaults to an empty string, which falls to the
                    // default branch, so only rank notices react to a tap.
                    String action = message.getStringAttribute("action", "");
                    switch (action) {
                        case "ETM_RankNotice": // 跳转到魅力榜
                            WebviewActivity.launchWithTitleOption(SystemNotificationActivity.this, "https://app.example/background/charm-level", true);
                            break;
                        default:
                            break;
                    }
                }
            });

            adapter.setOnTextClickListener(new SystemNotificationAdapter.OnTextClickListener() {
                @Override
                public void onTextClick(String url) {
                    if (StringUtils.isEmptyOrNull(url)) {
                        return;
                    }
                    FragmentActivity activity = SystemNotificationActivity.this;
                    // The in-app router gets the first chance; only a URL it does not handle goes
                    // to an external ACTION_VIEW. If no app can open it, the exception is only
                    // logged.
                    if (!DeepLinkRouter.route(activity, activity.getSupportFragmentManager(), url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // 清除所有未读计数
        MemberCache.getInstance().setUnreadCount(0);
        // Unread state is cleared every time the list is set up, including after each delete.
        AdapterClient.getInstance().chatManager().markAllMessagesAsRead("system_message");

        // 加载消息数据
        AdapterClient.getInstance().chatManager().loadMoreOldMsgFromDB("system_message", null, 500, 0L, new AdapterValueCallback<List<AdapterMessage>>() {
            @Override
            public void onSuccess(List<AdapterMessage> messageList) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The field is replaced before reversal, so later reads of messages also
                        // see newest first; e.g. stored A, B, C is shown as C, B, A.
                        messages = messageList;
                        // 反转消息列表，使最新消息显示在顶部
                        Collections.reverse(messages);
                        adapter.setNewData(messages);
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    /**
     * 刷新消息列表
     */
    private void refreshMessages() {
        // Goes through the handler so the reload runs from its message queue rather than inside
        // the delete callback.
        handler.sendEmptyMessage(2);
    }

    // 用于刷新消息列表的 Handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 2 is the only message handled; any other code is ignored.
            switch (msg.what) {
                case 2:
                    setupMessageList();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notification;
    }

    @Override
    protected UserProfilePresenter createPresenter() {
        return new UserProfilePresenter();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The first setup builds the adapter; refreshMessages later reuses the same method to
        // reload.
        setupMessageList(); // 设置消息列表
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListeners() {
    }

    /**
     * 设置标题栏
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Title text is set on a new TitleBar bound to this activity after the base setup.
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("系统通知"); // 设置标题文本
    }

    /**
     * 开始面部验证
     */
    public void startFaceVerification() {
        // Request code 3 routes the verification result to the face-upload branch of
        // onActivityResult.
        startActivityForResult(new Intent(this, RealCertificationActivity.class), 3);
    }

    @Override
    public void showLoginError(String message) {
        // Presenter failure path for the face login; it ends the upload progress and offers a
        // retry.
        dismissProgress(); // 关闭进度条
        // 显示验证失败的对话框，提示用户重试
        AuthenticationDialogFragment.newInstance(false, R.mipmap.icon_failure, "验证不通过！", "请保持面部在框内，并按提示\n做动作。", "重试一次")
                .show(getSupportFragmentManager(), "AuthenticationDialogFragment");
    }

    @Override
    public void onLoginSuccess() {
        // 处理登录成功后的操作
        UserData userData = MyApplication.getInstance().getUserData();
        // The uploaded URL is stored only when both it and existing face data are present.
        if (null != faceUrl && userData.getFaceData() != null) {
            userData.getFaceData().setFaceUrl(faceUrl);
        }
        if (userData.getFaceData() != null) {
            // Status is set to 1 whenever face data exists, even if no URL was stored; the updated
            // user data is then written back to the application.
            userData.getFaceData().setStatus(1);
        }
        MyApplication.getInstance().setUserData(userData);

        showToast("提交审核，请耐心等待"); // 显示提交审核的提示信息
        dismissProgress(); // 关闭进度条
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Result code 2 from the context menu is the delete choice; any other result keeps the
            // message.
            if (resultCode == 2) {
                // 从上下文菜单中删除消息
                AdapterClient.getInstance().chatManager().deleteMsg(selectedMessage, new AdapterCallBack() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A successful delete reloads the whole list from storage; a
                                // failed delete changes nothing on screen.
                                refreshMessages();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }

        } else if (requestCode == 3) {
            switch (resultCode) {
                // 999 is the verification screen's failure result and shows the same retry dialog
                // as a failed login.
                case 999:
                    // 验证未通过，显示提示信息
                    AuthenticationDialogFragment.newInstance(false, R.mipmap.icon_failure, "验证不通过！", "请保持面部在框内，并按提示\n做动作。", "重试一次")
                            .show(getSupportFragmentManager(), "AuthenticationDialogFragment");
                    break;
                case RESULT_OK: // 图片验证通过
                    // 获取保存的图片路径，转为Bitmap并保存
                    String imagePath = data.getStringExtra("faceUrl");
                    Bitmap bitmap = ImageStore.decodeBitmap(imagePath);
                    String fileName = "best_image.jpg";
                    // The image is decoded and saved again under a fixed file name with argument
                    // 50 before upload, so each verification reuses best_image.jpg.
                    String savedImagePath = ImageStore.saveBitmap(SystemNotificationActivity.this, bitmap, fileName, 50);
                    // The progress stays up through upload and login; it is dismissed by
                    // onUploadFailed, showLoginError or onLoginSuccess.
                    showProgress("正在上传...");
                    MediaUploader.getInstance().upload("face-verification", savedImagePath, 2, new MediaUploader.UploadCallback() {
                        @Override
                        public void onProgress(int progress, long id, long totalSize) {
                        }

                        @Override
                        public void onUploadSuccess(String result, int type, int width, int height, int duration) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    faceUrl = result;
                                    String mobile = MyApplication.getInstance().getUserInfo().getMobile();
                                    // faceUrl keeps the full result, while the login gets the form
                                    // returned by AppUtils.normalizeUrl.
                                    String faceKey = AppUtils.normalizeUrl(result);
                                    SystemNotificationActivity.this.presenter.login(mobile, faceKey); // 发起登录请求
                                }
                            });
                        }

                        @Override
                        public void onUploadFailed(final int errorCode, final String errorMsg, boolean canRetry, int progress, String exceptionMessage) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    showToast("上传失败，请重新上传");
                                }
                            });
                        }

                        @Override
                        public boolean isCancelled() {

                            // The upload is never reported as cancelled, and setCancelled ignores
                            // requests.
                            return false;
                        }

                        @Override
                        public void setCancelled(boolean isCanceled) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A NumberFormatException from the chat cache refresh is only logged, so resuming the
            // screen does not crash.
            ChatManager.getInstance().getCache().refresh();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAvatarUploaded(String result) {
        // 不做处理
    }
}
