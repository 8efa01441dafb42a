package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.ApplySingerRecordActivity;
import com.norviza.clubprogram.view.my.activity.SingerStatusActivity;
import com.norviza.clubprogram.view.my.activity.SingerWorkbenchActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.dialog.LevelUpExDialogFragment;
import com.norviza.clubprogram.wxapi.WXEntryActivity;

public class DeepLinkRouter {
    public static boolean route(Context context, @NonNull final FragmentManager manager, String url) {
        Uri uri = Uri.parse(url);
        if ("juyue".equals(uri.getScheme())) {
            if ("action".equals(uri.getHost())) {
                if ("/recharge".equals(uri.getPath())) {//充值
                    RechargeDialogFragment rechargeDialog = new RechargeDialogFragment();
                    rechargeDialog.showDialog(manager);
                } else if ("/vipexperience".equals(uri.getPath())) {//体验VIP
                    LevelUpExDialogFragment dialogFragment = new LevelUpExDialogFragment();
                    dialogFragment.show(manager, "LevelUpExDialogFragment");
                }else if ("/homepage".equals(uri.getPath())) {//个人主页
                    // userid is null when the query parameter is absent, and it is passed on
                    // unchanged.
                    String userid = uri.getQueryParameter("userid");
                    //个人主页
                    UserHomepageActivity.launch(context,userid);
                }else if ("/gift".equals(uri.getPath())) {//礼物
                    String userid = uri.getQueryParameter("userid");
                    // The same userid fills both of the first two arguments.
                    GiftDialogFragment fragment=GiftDialogFragment.newInstance(userid,userid,1,false);
                    fragment.setListener(new GiftDialogFragment.GiftActionListener() {
                        @Override
                        public void onSendGift(GiftTemplateData gift, int count, GiftSendData sendData) {

                        }

                        @Override
                        public void onDismissRequested() {
                            // When the gift dialog asks to be dismissed, a recharge dialog is
                            // opened on the same manager.
                            new RechargeDialogFragment().show(manager,"RechargeDialogFragment");
                        }
                    });
                    fragment.show(manager,"GiftDialogFragment");
                }else if ("/share".equals(uri.getPath())) {//分享
                    context.startActivity(new Intent(context, WXEntryActivity.class));
                }else if ("/weekrank".equals(uri.getPath())) {//周收益榜
                    Intent intent = new Intent(context, IncomeRankActivity.class);
                    // This extra tells IncomeRankActivity to show the weekly ranking.
                    intent.putExtra("showWeekRank",true);
                    context.startActivity(intent);
                }else if ("/singerWorkbench".equals(uri.getPath())) {//歌手工作台
                    // Singer status 2 opens the workbench and any other nonzero status opens the
                    // status page. Status 0 opens the application page if the face is verified;
                    // otherwise users with sex 2 get a toast and everyone else gets no response.
                    if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() == 2){//是歌手
                        context.startActivity(new Intent(context, SingerWorkbenchActivity.class));
                    }else if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() != 0){//非歌手
                        context.startActivity(new Intent(context, SingerStatusActivity.class));
                    }else if (AppUtils.isFaceVerified()) {
                        //申请歌手
                        context.startActivity(new Intent(context, ApplySingerRecordActivity.class));
                    }else if (MyApplication.getInstance().getUserInfo().getSex() == 2){
                        // The toast tells the user that face verification unlocks the song-request
                        // feature.
                        Toast.makeText(context,"通过人脸认证解锁点唱功能",Toast.LENGTH_LONG).show();
                    }
                }
            }
            return true;
        }
        return false;
    }
}
