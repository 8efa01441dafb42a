/*
 * Shows the picture templates of an accost setting as a three-column pull-to-refresh grid above a
 * block of tip lines. The user adds one by picking a gallery file or taking a photo. Both paths
 * end in onActivityResult, which hands the file to MediaUploader with this fragment as callback.
 * The upload callbacks then ask the presenter to save the template. fromCamera and cameraPath
 * carry the chosen source from onActivityResult to those callbacks, which delete a camera file
 * once its upload ends. In pick mode, tapping a row returns that template to the host activity and
 * closes it.
 */
package com.norviza.clubprogram.view.club.activity;

import picker.MediaPickerBuilder;
import permission.PermissionRequester;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.PermissionGroups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.AccostTemplateBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;
import com.norviza.clubprogram.view.club.adapter.AccostSettingPicAdapter;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.mvp.club.AccostSettingPresenter;
import app.mvp.club.AccostSettingView;

public class AccostSettingPictureFragment extends BaseMvpFragment<AccostSettingPresenter> implements AccostSettingView,
        BaseQuickAdapter.OnItemChildClickListener, MediaUploader.UploadCallback {

    /**
     * Read back from the arguments in onCreate. When true, tapping a row returns its template
     * instead of doing nothing.
     */
    private boolean pickMode;
    /**
     * 是否通过拍照上传
     */
    private boolean fromCamera = false;
    /**
     * Path of the photo file returned by the camera page. It is held only until that upload ends,
     * then the file is deleted and this is reset to null.
     */
    private String cameraPath = null;
    /**
     * Created in initViews, so onLoadFailed and showTemplates must only run after the views are
     * set up.
     */
    private AccostSettingPicAdapter picAdapter;


    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.add_accost)
    TextView addAccost;
    @BindView(R.id.add_live_pic)
    TextView addLivePic;
    @BindView(R.id.layout_tips)
    LinearLayout layoutTips;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /** For the system, which makes the page again from its arguments. */
    public AccostSettingPictureFragment() {
    }

    /**
     * Stores the flag in the arguments Bundle as well as in the field, so a rebuilt page can read
     * it back in onCreate.
     */
    public AccostSettingPictureFragment(boolean pickMode) {
        this.pickMode = pickMode;
        Bundle args = new Bundle();
        args.putBoolean("pickMode", pickMode);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no Bundle was set, so this page must be built through the
        // boolean constructor or be given arguments holding a pickMode key.
        pickMode = requireArguments().getBoolean("pickMode");
    }


    /**
     * Deletes the camera file if there is one and clears the path, so a second call does nothing.
     */
    private void deleteCameraFile() {
        if (cameraPath != null) {
            File file = new File(cameraPath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            cameraPath = null;
        }
    }

    private void startCamera(boolean isVideo) {
        // Opens the camera page. Request code 100010 is the one onActivityResult matches to read
        // back the photo path.
        Intent intent = new Intent(getActivity(), ChatLiveCameraActivity.class);
        intent.putExtra("isVideo", false);
        startActivityForResult(intent, 100010);
    }

    @Override
    public void loadTemplates() {
        presenter.refresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the btn_delete child reacts: it passes that row's template id to
        // presenter.selectTemplate.
        if (view.getId() == R.id.btn_delete) {
            AccostTemplateBean bean = (AccostTemplateBean) adapter.getItem(position);
            presenter.selectTemplate(bean.getAccostTemplateId());
        }
    }

    @Override
    public void onRetry() {
        presenter.refresh();
    }


    @Override
    public void onUploadSuccess(String path, int taskId, int width, int height, int totalTasks) {
        // Posted to the UI thread, because dismissing the progress dialog has to happen there
        // whatever thread the uploader calls back on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                // With both sizes known, they are appended to the uploaded path as query
                // parameters: path p at 640 by 480 becomes p?width=640&height=480. If either size
                // is 0, the bare path is saved.
                if (width != 0 && height != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(path).append("?");
                    sb.append("width").append("=").append(width);
                    sb.append("&").append("height").append("=").append(height);
                    // Type 3 is the same type this page puts in its pick result. fromCamera is
                    // passed along with the content.
                    presenter.saveTemplate(3, sb.toString(), fromCamera);
                } else {
                    presenter.saveTemplate(3, path, fromCamera);
                }
            }
        });
        // Once the upload has finished, the local photo is no longer needed, so a camera file is
        // removed here. Gallery files are left alone because fromCamera is false for them.
        if (fromCamera) {
            deleteCameraFile();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public boolean isCancelled() {
        // Returns false on every call.
        return false;
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void setCancelled(boolean isConnected) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accost_picture_list;
    }

    /** The base calls this when the page first comes to the front: the list is loaded then. */
    @Override
    protected void startRefresh() {
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        presenter.refresh();
    }

    @Override
    protected AccostSettingPresenter createPresenter() {
        return new AccostSettingPresenter();
    }

    @Override
    public void onProgress(int percent, long uploaded, long size) {

    }

    @Override
    public void onLoadFailed(String message) {
        showToast(message);
        // After the message, marks the adapter's load-more as failed.
        picAdapter.loadMoreFail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker or camera changes no
        // state.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10009) {
                // Only the first selected file is used; the picker is opened with a maximum count
                // of one.
                List<MediaFile> medias = data.getParcelableArrayListExtra("selectMedias");
                if (medias != null && medias.size() > 0) {
                    MediaFile file = medias.get(0);
                    // Nothing is uploaded and no progress is shown when s() is true on that file.
                    if (!file.s()) {
                        showProgress("处理中");
                        // Reset here so that the callbacks of a gallery upload do not delete a
                        // path left from an earlier camera upload.
                        fromCamera = false;
                        MediaUploader.getInstance().upload("accost/pic", file.r(), 2, true, AccostSettingPictureFragment.this);
                    }
                }
            } else if (requestCode == 100010) {
                // Both fields are set before the upload starts, because the upload callbacks read
                // them to decide whether to delete the file.
                fromCamera = true;
                cameraPath = data.getStringExtra("intent_path");
                // Unlike gallery files, camera photos go through uploadCompressed with the two
                // extra limits.
                MediaUploader.getInstance().uploadCompressed("accost/pic", cameraPath, 2, true, 1600, 180000, AccostSettingPictureFragment.this);
            }
        }
    }

    @Override
    public void showTemplates(AccostTemplateResultBean bean) {
        // Stops the pull-to-refresh spinner, whether the reload came from a pull or from another
        // trigger.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A non-empty list replaces the grid, and load-more is closed because the whole list
        // arrives in one call. A null or empty list sets a new empty list, so the empty view set
        // in initViews appears.
        if (bean.getImage() != null && bean.getImage().size() != 0) {
            picAdapter.setNewData(bean.getImage());
            picAdapter.loadMoreComplete();
            picAdapter.loadMoreEnd();
        } else {
            picAdapter.setNewData(new ArrayList<>());
        }
        // Tips are rebuilt from scratch on each load. Clearing first keeps repeated refreshes from
        // stacking copies.
        layoutTips.removeAllViews();
        if (bean.getImageDescList() != null && bean.getImageDescList().length > 0) {
            for (String str : bean.getImageDescList()) {
                // Inflated against layoutTips but not attached, so it gets that container's layout
                // params before addView adds it once.
                View tips = LayoutInflater.from(getContext()).inflate(R.layout.item_accost_tips, layoutTips, false);
                TextView textView = tips.findViewById(R.id.content);
                textView.setText(str);
                layoutTips.addView(tips);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        picAdapter = new AccostSettingPicAdapter();
        // Three columns, matched by the span count given to the spacing decoration.
        recycleView.setLayoutManager(new GridLayoutManager(context, 3));
        recycleView.addItemDecoration(new GridSpaceItemDecoration(3, 0, 0));
        recycleView.setAdapter(picAdapter);
        picAdapter.setEmptyView(R.layout.layout_empty_view, recycleView);
        picAdapter.setOnItemChildClickListener(this);
        // The row-click listener exists only in pick mode. Outside it, only the btn_delete child
        // click reacts.
        if (pickMode) {
            picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AccostTemplateBean bean = (AccostTemplateBean) adapter.getItem(position);
                    // Rows with status 1 cannot be picked and leave the page open.
                    if (bean.getStatus() == 1) {
                        return;
                    }
                    // The host activity gets RESULT_OK with type 3, the template id and the
                    // content. It is then finished so its caller receives them.
                    Intent intent = new Intent();
                    intent.putExtra("type", 3);
                    intent.putExtra("templateId", bean.getAccostTemplateId());
                    intent.putExtra("content", bean.getContent());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        addAccost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only after storage permission is granted; a denial leaves the
                // page as it is.
                PermissionRequester.requestFromFragment(AccostSettingPictureFragment.this,
                        "获取手机图片，需要您手机的存储权限", PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Single selection with no crop, and camera, image and video
                                // entries shown. Request code 10009 is what onActivityResult
                                // matches for this result.
                                MediaPickerBuilder.create()
                                        .setBackText("返回")
                                        .setShowCamera(true)
                                        .setShowVideo(true)
                                        .setCrop(false)
                                        .setMultiMode(false)
                                        .setMaxCount(1)
                                        .setShowImage(true)
                                        .setCallback(new MediaPickerCallback())
                                        .start(AccostSettingPictureFragment.this, 10009);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
            }
        });
        addLivePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera permission is requested through the host activity. On denial, a dialog
                // offers to open the app's settings.
                PermissionRequester.requestFromActivity(getActivity(), "拍照功能需要手机的相机权限",
                       PermissionGroups.cameraPermissions(), new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                startCamera(true);
                            }

                            @Override
                            public void onDenied() {
                                DialogHelper.createAlertDialog(context,
                                        "去申请权限",
                                        "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？",
                                        (dialogInterface, whichButton) -> {
                                            // The dialog's button calls goToAppSettings with this
                                            // page's context, then dismisses the dialog.
                                            AppUtils.goToAppSettings(context);
                                            dialogInterface.dismiss();
                                        }).show();
                            }
                        });
            }
        });
    }


    @Override
    public void onUploadFailed(int taskId, String errorString, boolean hindProgress, int totalTasks, String key) {
        // As on success, the UI work is posted to the UI thread. Nothing is saved, and only a
        // failure toast is shown.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                showToast("上传失败");
            }
        });
        // A camera file is deleted on failure too, so a photo whose upload failed is not kept on
        // the device.
        if (fromCamera) {
            deleteCameraFile();
        }
    }
}
