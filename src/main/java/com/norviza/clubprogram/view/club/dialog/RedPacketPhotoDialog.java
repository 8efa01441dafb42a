/*
 * Lets the user send a photo as a paid red packet. The photo passed in is decoded at half size
 * into a preview. A valid tap on the send button makes a blocky mosaic copy of that preview and
 * uploads it through the shared FileUploader. A successful mosaic upload hands its key to
 * uploadAndSend, which uploads the original file and asks the presenter to create the packet with
 * both keys. The presenter answers through onPhotoReady, which dismisses the dialog and passes the
 * built message to the PhotoCallback, or through showError.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.easeui.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.easemob.domain.EaseRedpacketPhoto;
import com.norviza.clubprogram.entiy.club.RedpacketPhotoData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;

import presenter.RedPacketPhotoPresenter;
import presenter.RedPacketPhotoView;

import util.FileUploader;
import util.ImageFileUtils;

public class RedPacketPhotoDialog extends BaseMvpDialogFragment<RedPacketPhotoPresenter> implements RedPacketPhotoView, View.OnClickListener {
    @BindView(R.id.et_redpacket_diamond)
    EditText etDiamond;
    @BindView(R.id.iv_redpacket_photo)
    ImageView ivPhoto;
    /**
     * Path of the original photo from the arguments; uploadAndSend uploads this file, not the
     * mosaic.
     */
    private String photoPath;
    /**
     * Half-size decode of photoPath, shown in ivPhoto and used as the source for the mosaic;
     * recycled in onDestroy.
     */
    private Bitmap originalBitmap;
    /**
     * Mosaic rebuilt on each valid send tap; released after its upload succeeds, or in onDestroy.
     */
    private Bitmap mosaicBitmap;
    private PhotoCallback callback;

    /**
     * Stores the three values under the keys that onViewCreated reads back, so they are restored
     * with the fragment's arguments.
     */
    public static RedPacketPhotoDialog newInstance(String targetUserId, String photoPath, int relation) {
        Bundle bundle = new Bundle();
        RedPacketPhotoDialog fragment = new RedPacketPhotoDialog();
        bundle.putString("targetUserId", targetUserId);
        bundle.putString("path", photoPath);
        bundle.putInt("relation", relation);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Presenter success path: the diamond text is read from etDiamond again at this moment, and
     * the full and mosaic URLs and the packet id come from the returned data.
     */
    @Override
    public void onPhotoReady(RedpacketPhotoData photo) {
        hideLoading();
        dismiss();
        EaseRedpacketPhoto easeRedpacketPhoto = new EaseRedpacketPhoto(photo.getPhotoUrl(), photo.getRpId(), etDiamond.getText().toString(), photo.getMosaicPhotoUrl());
        callback.onPhotoSent(easeRedpacketPhoto);
    }

    /**
     * 像素化图片
     * @param pixelSizeCoef 像素大小的系数
     */
    public  Bitmap pixelate(Bitmap pixelatedBitmap, double pixelSizeCoef){

        // The pixels are copied into an int array, so the input bitmap itself is only read, never
        // changed.
        int width = pixelatedBitmap.getWidth();
        int height = pixelatedBitmap.getHeight();
        int resultLength = width*height;

        int[] pixels = new int[resultLength];
        pixelatedBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int imTop, imLeft;
        int pixIndex;
        int pixelColor;
        // Block side is width / (int)(width * coef), about 1/coef pixels. With width 1000 and coef
        // 0.02, 1000*0.02 = 20 and 1000/20 = 50-pixel blocks. When width * coef is below 1 (width
        // 40 gives 0.8, cast to 0), the block spans the whole width, which also avoids a division
        // by zero.
        int pixelMosaicSize = (int)(width * pixelSizeCoef);
        if (pixelMosaicSize == 0) {
            pixelMosaicSize = width;
        } else {
            pixelMosaicSize = width / pixelMosaicSize;
        }
        // Visits the top-left corner of each block, band by band, and paints every pixel of that
        // block with the corner's colour.
        for (int pCol=0; pCol<height; pCol+=pixelMosaicSize) {
            for (int pRow=0; pRow<width; pRow+=pixelMosaicSize) {
                imLeft = pRow;
                imTop = pCol;
                pixIndex = imTop*width+imLeft;
                pixelColor = pixels[pixIndex];
                for (int i=0; i<pixelMosaicSize; i++) {
                    for (int j=0; j<pixelMosaicSize; j++) {
                        int curRow = imTop+i;
                        int curCol = imLeft+j;
                        int curIndex = curRow*width+curCol;
                        // Skips indexes past the end of the array, which blocks in the last band
                        // can reach when they extend below the bitmap.
                        if (curIndex < resultLength) {
                            pixels[curIndex] = pixelColor;
                        }
                    }
                }
            }
        }

        // A new bitmap is made from the edited array in RGB_565, so any alpha channel is dropped.
        return   Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
    }

    @Override
    protected RedPacketPhotoPresenter createPresenter() {
        return new RedPacketPhotoPresenter();
    }

    /**
     * Must be called before a send completes, because onPhotoReady calls the callback without a
     * null check.
     */
    public void setCallback(PhotoCallback callback) {
        this.callback=callback;
    }

    /**
     * Second upload stage. imUrl is the key from the mosaic upload. This method gives the shared
     * uploader a new listener, then uploads the original photo at photoPath to the same
     * "pm/images" target.
     */
    public void uploadAndSend(String imUrl) {
        FileUploader.getInstance().setUploadListener(new FileUploader.FileUploadListener() {
            @Override
            public void onUploadSuccess(String key) {
                // The new key is wrapped as "redpacket[key]" and sent together with the raw key
                // and the mosaic key.
                String hyUrl = "redpacket[" + key + "]";
                // sendPhotoRedpacket is used only when relation is not 1 and the current user's
                // sex value is not 2. Every other case calls sendPhotoRedpacketDirectly with the
                // same arguments.
                if (relation != 1 && MyApplication.getInstance().getUserInfo().getSex() != 2) {
                    presenter.sendPhotoRedpacket(targetUserId,etDiamond.getText().toString(),key, hyUrl, imUrl);
                } else {
                    presenter.sendPhotoRedpacketDirectly(targetUserId,etDiamond.getText().toString(),key, hyUrl, imUrl);
                }
            }

            @Override
            public void onUploadFailed(String msg) {
                // Hiding the loading indicator and showing the retry toast are posted to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast("请重试");
                    }
                });
            }
        });
        FileUploader.getInstance().upload("pm/images", photoPath, false);
    }

    @OnClick(R.id.tv_redpacket_send)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_redpacket_send) {
            // Three checks must pass before any work starts: the text is not blank, it parses as a
            // long (too-large or non-digit text fails), and the value is at least 1.
            if (etDiamond.getText().toString().trim().length() < 1) {
                showToast("请输入钻石个数");
                return;
            }
            long diamond;
            try {
                diamond = Long.parseLong(etDiamond.getText().toString());
            } catch (NumberFormatException e) {
                showToast("请输入钻石个数");
                return;
            }
            if (diamond < 1) {
                showToast("钻石必须大于1");
                return;
            }
            try {
                // 先上传马赛克图片，成功后再上传原图
                mosaicBitmap = pixelate(originalBitmap, 0.02);
                String photoPath = ImageFileUtils.saveBitmap(getActivity(), mosaicBitmap, "mosaics_image.jpg", 50);
                showLoading("处理中");
                FileUploader.getInstance().upload("pm/images", photoPath, false);
                // When the mosaic upload succeeds, the flow continues in uploadAndSend with the
                // mosaic key, and then the mosaic bitmap is released.
                FileUploader.getInstance().setUploadListener(new FileUploader.FileUploadListener() {
                    @Override
                    public void onUploadSuccess(String key) {
                        RedPacketPhotoDialog.this.uploadAndSend(key);
                        mosaicBitmap.recycle();
                        mosaicBitmap = null;
                    }

                    @Override
                    public void onUploadFailed(String msg) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showToast("请重试");
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red_packet_photo, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the uploader's listener so that a late upload result does not call back into this
        // dialog after it is destroyed.
        FileUploader.getInstance().setUploadListener(null);
        // Each bitmap is recycled only if it is still live, since mosaicBitmap may already have
        // been recycled and nulled after its upload.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
            System.gc();
        }
        if (mosaicBitmap != null && !mosaicBitmap.isRecycled()) {
            mosaicBitmap.recycle();
            mosaicBitmap = null;
            System.gc();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, when the dialog window exists: it sets a fade animation and a
        // transparent background so the layout's own shape shows, centres the window and sets a
        // fixed width from club_like_dialog_width.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimFade);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params=window.getAttributes();
        params.gravity= Gravity.CENTER;
        params.width=(int)getResources().getDimension(R.dimen.club_like_dialog_width);
        window.setAttributes(params);
    }

    /**
     * Copied from the arguments in onViewCreated; uploadAndSend uses it to choose the presenter
     * call.
     */
    private int relation;
    private String targetUserId;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        targetUserId = getArguments().getString("targetUserId");
        photoPath = getArguments().getString("path");
        relation = getArguments().getInt("relation", 0);
        // A missing path closes the dialog at once. A path to a file that does not exist leaves
        // originalBitmap null and the preview empty.
        if (photoPath == null) {
            dismiss();
            return;
        }
        File file = new File(photoPath);
        if (file.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half width and half height, a quarter of the pixels, and
            // this also sets the resolution of the mosaic.
            opt.inSampleSize = 2;
            try {
                originalBitmap = BitmapFactory.decodeStream(new FileInputStream(photoPath), null, opt);
                ivPhoto.setImageBitmap(originalBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showError(String msg) {
        // For presenter failures, the loading indicator is hidden and the message is shown on the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Receives the message built in onPhotoReady, which carries both URLs, the packet id and the
     * diamond text.
     */
    public interface PhotoCallback {
        void onPhotoSent(EaseRedpacketPhoto photo);
    }
}
