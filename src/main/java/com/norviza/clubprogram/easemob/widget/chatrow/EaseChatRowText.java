/*
 * Renders one chat message row for each supported message type: it picks the sent or received
 * layout, skins the bubble backgrounds, then shows only the views for the message's type.
 * onSetUpView reads the type from the "message_type" attribute and the payload from the JSON in
 * "message_content". It hides every content view first, then fills in and shows the views of the
 * matching branch. Bubble skins are downloaded once, scaled to screen density, cached by URL in
 * BitmapCache and reused as nine-patch drawables. Dice and finger-guess rows play a frame
 * animation, swap in the result image and post an AnimationEvent on the EventBus.
 */
package com.norviza.clubprogram.easemob.widget.chatrow;

import app.util.AppUtils;
import app.util.BitmapCache;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.TimeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.easeui.utils.EaseSmileUtils;
import com.imadapter.exceptions.AdapterException;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseDice;
import com.norviza.clubprogram.easemob.domain.EaseFinger;
import com.norviza.clubprogram.easemob.domain.EaseGift;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.widget.RoundRectImageView;
import com.norviza.clubprogram.widget.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import im.ChatMessageFactory;

import event.AnimationEvent;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class EaseChatRowText extends EaseChatRow {

    /**
     * Shared by the custom_tip and luckbox_result branches; both write their text here.
     */
    TextView tipText;
    LinearLayout audioCallLayout;
    TextView audioCallText;
    LinearLayout videoCallLayout;
    TextView videoCallText;
    LinearLayout bubbleLayout;
    TextView messageText;
    FrameLayout imageLayout;
    RoundedImageView imageMessage;
    TextView imageOnlineText;
    FrameLayout videoLayout;
    RoundedImageView videoThumb;
    TextView videoOnlineText;
    TextView videoDuration;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * row; the dice and finger runnables that stop the animations and post events run here.
     */
    Handler handler = new Handler();
    RoundRectImageView giftImage;
    TextView giftName;
    TextView giftPrice;
    FrameLayout giftLayout;
    RelativeLayout contentLayout;
    ImageView giftStatusIcon;
    private ImageView diceImage;
    private ImageView fingerImage;
    private ImageView playIcon;
    private LinearLayout heartbeatLayout;
    private ImageView heartbeatIcon;
    private TextView heartbeatText;
    LinearLayout cardLayout;
    TextView cardText;

    /**
     * All setup is left to EaseChatRow; this class only supplies the layout, the view lookups and
     * onSetUpView.
     */
    public EaseChatRowText(Context context, AdapterMessage message, int position, BaseAdapter adapter, List<MemberData>memberDataList) {
        super(context, message, position, adapter, memberDataList);
    }

    @Override
    protected void inflateLayout() {
        // Received and sent rows use different layout files, so every id looked up in
        // initExtraViews has to exist in both.
        inflater.inflate(message.direct() == AdapterMessage.Direct.RECEIVE? R.layout.ease_row_received_message_2: R.layout.ease_row_sent_message_2, this);

    }


    @Override
    protected void initExtraViews() {
        // None of these lookups is null-checked before hideAllViews and onSetUpView use them, so a
        // layout missing one of these ids fails at the first setVisibility call.
        contentLayout = findViewById(R.id.chat_message_content_layout);
        bubbleLayout = findViewById(R.id.message_container);
        messageText = findViewById(R.id.tv_chatcontent);
        imageLayout = findViewById(R.id.chat_message_image_layout);
        imageMessage = findViewById(R.id.chat_message_image);
        imageOnlineText = findViewById(R.id.chat_online);
        videoLayout = findViewById(R.id.chat_message_video_layout);
        videoThumb = findViewById(R.id.chat_message_video);
        videoOnlineText = findViewById(R.id.chat_online_text);
        videoDuration = findViewById(R.id.chat_message_video_duration);
        giftLayout = findViewById(R.id.chat_message_gift_layout);
        giftStatusIcon = findViewById(R.id.chat_gift_status);
        giftImage = findViewById(R.id.chat_gift_image);
        giftName = findViewById(R.id.chat_gift_name);
        giftPrice = findViewById(R.id.chat_gift_price);
        tipText = findViewById(R.id.chat_message_tip);
        audioCallLayout = findViewById(R.id.chat_message_audio_call_text_layout);
        audioCallText = findViewById(R.id.chat_message_audio_call_text);
        videoCallLayout = findViewById(R.id.chat_message_video_call_layout);
        videoCallText = findViewById(R.id.chat_message_video_call_text);
        diceImage = findViewById(R.id.iv_dice);
        fingerImage = findViewById(R.id.iv_finger);
        playIcon = findViewById(R.id.chat_play_icon);
        cardLayout = findViewById(R.id.chat_message_card_layout);
        cardText = findViewById(R.id.chat_message_card_text);
        heartbeatLayout = findViewById(R.id.chat_message_heartbeat_layout);
        heartbeatIcon = findViewById(R.id.chat_heartbeat_icon);
        heartbeatText = findViewById(R.id.chat_heartbeat_text);

    }

    @Override
    protected void onSetUpView() {
        // 按消息方向设置气泡背景，有装饰图时缩放后作为点九图使用
        if(message.direct() == AdapterMessage.Direct.SEND){
            // Sent rows are skinned with the current user's own decoration URL; with none set, the
            // four bubble-style containers fall back to the default send background.
            if(StringUtils.isEmptyOrNull(MyApplication.getInstance().getUserInfo().getMessageDecoration())){
                bubbleLayout.setBackgroundResource(R.drawable.ease_chat_send_bg);
                audioCallLayout.setBackgroundResource(R.drawable.ease_chat_send_bg);
                giftLayout.setBackgroundResource(R.drawable.ease_chat_send_bg);
                videoCallLayout.setBackgroundResource(R.drawable.ease_chat_send_bg);
            }else {
                String decorationUrl = MyApplication.getInstance().getUserInfo().getMessageDecoration();

                // The cache key is the raw URL and the cached value is the already scaled bitmap,
                // so only the first row with a given decoration downloads and scales it.
                if (BitmapCache.get(decorationUrl) == null) {
                    // The download is asynchronous, so the row first shows whatever background its
                    // layout had; the decoration replaces it once onResourceReady runs.
                    Glide.with(context).asBitmap().load(decorationUrl).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // 获得屏幕的dpi
                            int dpi = getResources().getDisplayMetrics().densityDpi;
                            // The bitmap is scaled by dpi / 480; for example, on a 320 dpi screen
                            // the scale is about 0.667, so a 90x60 image becomes 60x40.
                            int density = 480;
                            // 比例
                            float scale = dpi / (float) density;
                            // 该加载是根据屏幕的分辨率加载图片的
                            int w = resource.getWidth();
                            int h = resource.getHeight();

                            int destW = (int) (w * scale);
                            int destH = (int) (h * scale);

                            // The last argument turns on bilinear filtering when scaling.
                            Bitmap temp = Bitmap.createScaledBitmap(resource, destW,
                                    destH, true);

                            // The scaled copy is cached rather than the downloaded original, which
                            // is why the cached branch below uses the bitmap without scaling it
                            // again.
                            BitmapCache.put(decorationUrl, temp);

                            // The chunk comes from BitmapCache.loadNinePatchChunk and not from the
                            // bitmap itself; a single drawable is then shared by the text,
                            // audio-call, gift and video-call containers.
                            NinePatchDrawable d = new NinePatchDrawable(context.getResources(), temp, BitmapCache.loadNinePatchChunk(context),
                                    new Rect(), null);
                            bubbleLayout.setBackgroundDrawable(d);
                            audioCallLayout.setBackgroundDrawable(d);
                            giftLayout.setBackgroundDrawable(d);
                            videoCallLayout.setBackgroundDrawable(d);
                        }

                        // Left empty, so the containers keep the last drawable set on them when
                        // Glide clears the target.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                } else {
                    // This path builds the drawable at once from the bitmap that an earlier row
                    // scaled and stored.
                    Bitmap bitmap = BitmapCache.get(decorationUrl);
                    NinePatchDrawable d = new NinePatchDrawable(context.getResources(), bitmap, BitmapCache.loadNinePatchChunk(context),
                            new Rect(), null);
                    bubbleLayout.setBackgroundDrawable(d);
                    audioCallLayout.setBackgroundDrawable(d);
                    giftLayout.setBackgroundDrawable(d);
                    videoCallLayout.setBackgroundDrawable(d);
                }

            }

        }else {
            // Received rows use bubbleUrl from EaseChatRow instead of the user's decoration; the
            // download, scaling and caching steps match the sent branch.
            if (StringUtils.isEmptyOrNull(bubbleUrl)) {
                bubbleLayout.setBackgroundResource(R.drawable.ease_chat_receive_bg);
                audioCallLayout.setBackgroundResource(R.drawable.ease_chat_receive_bg);
                giftLayout.setBackgroundResource(R.drawable.ease_chat_receive_bg);
                videoCallLayout.setBackgroundResource(R.drawable.ease_chat_receive_bg);

            } else {
                // The cache is keyed by URL, so a partner's bubble and the user's own decoration
                // can both be held at the same time.
                if (BitmapCache.get(bubbleUrl) == null) {
                    Glide.with(context).asBitmap().load(bubbleUrl).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // 获得屏幕的dpi
                            int dpi = getResources().getDisplayMetrics().densityDpi;
                            int density = 480;
                            // 比例
                            float scale = dpi / (float) density;
                            // 该加载是根据屏幕的分辨率加载图片的
                            int w = resource.getWidth();
                            int h = resource.getHeight();

                            int destW = (int) (w * scale);
                            int destH = (int) (h * scale);

                            Bitmap temp = Bitmap.createScaledBitmap(resource, destW,
                                    destH, true);

                            BitmapCache.put(bubbleUrl, temp);

                            NinePatchDrawable d = new NinePatchDrawable(context.getResources(), temp, BitmapCache.loadNinePatchChunk(context),
                                    new Rect(), null);

                            bubbleLayout.setBackgroundDrawable(d);
                            audioCallLayout.setBackgroundDrawable(d);
                            giftLayout.setBackgroundDrawable(d);
                            videoCallLayout.setBackgroundDrawable(d);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                } else {
                    Bitmap bitmap = BitmapCache.get(bubbleUrl);
                    NinePatchDrawable d = new NinePatchDrawable(context.getResources(), bitmap, BitmapCache.loadNinePatchChunk(context), new Rect(),
                            null);
                    bubbleLayout.setBackgroundDrawable(d);
                    audioCallLayout.setBackgroundDrawable(d);
                    giftLayout.setBackgroundDrawable(d);
                    videoCallLayout.setBackgroundDrawable(d);
                }
            }
        }
        // A row with no "message_type" attribute is treated as plain text.
        String messageType = message.getStringAttribute("message_type", "text");
        JSONObject messageContent = null;
        try {
            // If the attribute is not valid JSON, messageContent is left empty. Only the luckbox
            // branch checks for this.
            messageContent = new JSONObject(message.getStringAttribute("message_content", ""));
        } catch (JSONException e) {
            // Falling back to an empty object lets every branch below call getString, which then
            // throws JSONException and lands in the branch's empty catch.
            messageContent = new JSONObject();
        }
        // This must run before the type switch; otherwise views made visible when the row last
        // showed a different type would stay on screen.
        hideAllViews();
        // The status icon is only handled for sent rows and only when the base layout has one; a
        // status of 0 hides it and any other value shows it.
        if (message.direct() == AdapterMessage.Direct.SEND && statusIcon != null) {
            if (message.getStatus() == 0) {
                statusIcon.setVisibility(GONE);
            } else {
                statusIcon.setVisibility(VISIBLE);
            }
        }
        // Smiley codes in the "text" field are turned into spans by EaseSmileUtils; if the key is
        // missing, content stays null and the bubble is shown with that null text.
        if ("text".equals(messageType)) {
            contentLayout.setVisibility(VISIBLE);
            bubbleLayout.setVisibility(VISIBLE);

            CharSequence content = null;
            try {
                content = EaseSmileUtils.getSmiledText(context, messageContent.getString("text"));
            } catch (JSONException e) {

            }
            messageText.setText(content, TextView.BufferType.SPANNABLE);
        } else if ("image".equals(messageType)) {
            contentLayout.setVisibility(VISIBLE);
            String onlineValue = null;
            try {
                // When "online" is missing, onlineValue stays null and the query-string fallback
                // below decides.
                onlineValue = messageContent.getString("online");
            } catch (JSONException e) {

            }
            Uri imageUrl = null;
            try {
                imageUrl = Uri.parse(messageContent.getString("url"));
            } catch (JSONException e) {

            }
            // Without a "url" key the branch returns after contentLayout is visible but before
            // imageLayout is shown.
            if (imageUrl == null) {
                return;
            }
            // 根据图片建议尺寸, 均值缩放
            String imageWidth = imageUrl.getQueryParameter("width");
            // The width and height come from the URL's query string; for example,
            // "?width=300&height=600" gives a ratio of 0.5.
            String imageHeight = imageUrl.getQueryParameter("height");
            // -1 marks an unknown ratio; resizeImage treats any value of 0 or less as a default
            // 405x405 square.
            float whRatio = -1f;
            if (imageWidth != null && imageHeight != null) {
                try {
                    whRatio = Float.valueOf(imageWidth) / Float.valueOf(imageHeight);
                } catch (NumberFormatException e) {

                }
            }
            // The payload's "online" flag wins only when it is "1"; otherwise the URL's own
            // "online" query parameter is used, so either source can turn the badge on.
            if (!"1".equals(onlineValue)) {
                onlineValue = imageUrl.getQueryParameter("online");
            }
            // The size is set before the image loads, so the placeholder already fills the final
            // box.
            resizeImage(whRatio, imageMessage);
            imageLayout.setVisibility(VISIBLE);

            String sendTime = null;
            try {
                // If the attribute is absent and the call throws, sendTime stays null and the
                // image counts as not expired.
                sendTime = message.getStringAttribute("send_time");
            } catch (AdapterException e) {

            }

            // Sent messages whose state is "2" always load the real image, even when a send time
            // marks the message expired. All other messages with a send time show the placeholder.
            if (message.direct() == AdapterMessage.Direct.SEND && "2".equals(ChatMessageFactory.getMessageState(message))) {
                ImageLoader.loadImage(imageMessage, imageUrl.toString(), R.mipmap.default_avatar);
            } else if (AppUtils.hasValue(sendTime)) {
                ImageLoader.loadResource(imageMessage, R.mipmap.chat_message_time_missing);
            } else {
                ImageLoader.loadImage(imageMessage, imageUrl.toString(), R.mipmap.default_avatar);
            }
            // Only the exact string "1" shows the online badge.
            imageOnlineText.setVisibility("1".equals(onlineValue) ? VISIBLE : GONE);
        } else if ("video".equals(messageType)) {
            contentLayout.setVisibility(VISIBLE);
            Uri videoThumb = null;
            try {
                videoThumb = Uri.parse(messageContent.getString("url"));
            } catch (JSONException e) {

            }
            if (videoThumb == null) {
                return;
            }
            // The thumbnail URL carries the video's width, height and duration as query
            // parameters.
            String videoWidth = videoThumb.getQueryParameter("width");
            String videoHeight = videoThumb.getQueryParameter("height");
            float whRatio = -1f;
            String duration = videoThumb.getQueryParameter("duration");
            if (videoWidth != null && videoHeight != null) {
                try {
                    float height = Float.valueOf(videoHeight);
                    // Unlike the image branch, a zero or negative height is skipped here, so
                    // whRatio stays -1 and the default square is used.
                    if (height > 0) {
                        whRatio = Float.valueOf(videoWidth) / Float.valueOf(videoHeight);
                    }
                } catch (NumberFormatException e) {

                }
            }
            // this.videoThumb is the view field, while the local videoThumb is the parsed Uri with
            // the same name.
            resizeImage(whRatio, this.videoThumb);
            String onlineValue = null;
            try {
                onlineValue = messageContent.getString("online");
            } catch (JSONException e) {

            }
            videoLayout.setVisibility(VISIBLE);
            String sendTime = null;
            try {
                sendTime = message.getStringAttribute("send_time");
            } catch (AdapterException e) {

            }
            // A send time marks the video expired: it hides the play icon and shows the placeholder
            // in place of the thumbnail.
            if (AppUtils.hasValue(sendTime)) {
                playIcon.setVisibility(GONE);
                ImageLoader.loadResource(this.videoThumb, R.mipmap.chat_video_missing);
            } else {
                playIcon.setVisibility(VISIBLE);
                ImageLoader.loadUrl(this.videoThumb, videoThumb.toString());
            }
            // The duration string is passed to TimeUtils.formatDuration as is, with no numeric
            // parsing here.
            if (!StringUtils.isEmptyOrNull(duration)) {
                videoDuration.setVisibility(VISIBLE);
                videoDuration.setText(TimeUtils.formatDuration(duration));
            } else {
                videoDuration.setVisibility(GONE);
            }
            // Only "online" from the payload is checked here; there is no fallback to the URL as
            // in the image branch.
            videoOnlineText.setVisibility("1".equals(onlineValue) ? VISIBLE : GONE);
        } else if ("skill".equals(messageType)) {
            contentLayout.setVisibility(VISIBLE);
            String skillType = "";
            try {
                skillType = messageContent.getString("skill_type");
            } catch (JSONException e) {

            }
            // Each skill shows its own image view; any other skill_type leaves only the empty
            // content layout visible.
            if ("interaction_dice".equals(skillType)) {
                diceImage.setVisibility(VISIBLE);
                // The whole payload is mapped onto EaseDice by Gson, so the face value comes from
                // its male_number field.
                EaseDice dice = new Gson().fromJson(messageContent.toString(), EaseDice.class);
                // This is a local attribute read with a default of false, so a row seen for the
                // first time plays the roll animation and a row with the flag set shows the final
                // face at once.
                boolean hasAnimation = message.getLocalBooleanAttribute("hasAnimation", false);
                playDiceAnimation(dice.getMale_number(), hasAnimation, message.direct());
            } else if ("finger_guess".equals(skillType)) {
                fingerImage.setVisibility(VISIBLE);
                EaseFinger finger = new Gson().fromJson(messageContent.toString(), EaseFinger.class);
                boolean hasAnimation = message.getLocalBooleanAttribute("hasAnimation", false);
                playFingerAnimation(finger.getFinger_number(), hasAnimation, message.direct());

            }
        } else if ("gift".equals(messageType)) {
            contentLayout.setVisibility(VISIBLE);
            giftLayout.setVisibility(VISIBLE);
            // The payload is mapped onto EaseGift; its image URL, name, count, diamond price and
            // cartoon URL drive the views below.
            EaseGift gift = new Gson().fromJson(messageContent.toString(), EaseGift.class);
            ImageLoader.loadPreview(giftImage, gift.getGift_url());
            // The name is followed by " x" and the count, in a bold pink span; for example, a name
            // of Rose with count 3 shows "Rose x3".
            giftName.setText(Html.fromHtml(gift.getGift_name() + "<span style='color:#FF3399; font-weight:bold'> x"
                    + gift.getCount() + "</span>"));
            // The total is built by AppUtils.calcGiftTotal from the count and the unit diamond
            // price, not by this class.
            String calcGiftTotal = AppUtils.calcGiftTotal(gift.getCount(), gift.getGift_diamond());
            giftPrice.setText(calcGiftTotal);
            // Status 1, 2 and 3 each pick a different stamp image; 0 or any other value hides the
            // stamp.
            int giftInviteStatus = message.getLocalIntAttribute("message_invite_status", 0);
            if (giftInviteStatus == 1) {
                giftStatusIcon.setVisibility(VISIBLE);
                ImageLoader.loadResource(giftStatusIcon, R.mipmap.chat_gift_status_received);
            } else if (giftInviteStatus == 2) {
                giftStatusIcon.setVisibility(VISIBLE);
                ImageLoader.loadResource(giftStatusIcon, R.mipmap.chat_gift_status_expired);
            } else if (giftInviteStatus == 3) {
                giftStatusIcon.setVisibility(VISIBLE);
                ImageLoader.loadResource(giftStatusIcon, R.mipmap.chat_gift_status_refused);
            } else {
                giftStatusIcon.setVisibility(GONE);
            }
            // A non-empty cartoon URL replaces any status stamp with the special-gift tip, because
            // it runs after the status switch.
            if (!StringUtils.isEmptyOrNull(gift.getCartoonUrl())) {
                giftStatusIcon.setVisibility(VISIBLE);
                ImageLoader.loadResource(giftStatusIcon, R.mipmap.gift_special_tip);
            }
        } else if ("custom_tip".equals(messageType)) {
            // Tip rows sit outside contentLayout, so contentLayout stays hidden from hideAllViews.
            tipText.setVisibility(VISIBLE);
            try {
                tipText.setText(messageContent.getString("text"));
            } catch (JSONException e) {

            }
        } else if ("luckbox_result".equals(messageType)) {
            // messageContent is never null at this point; an empty object, which also results from
            // unparsable JSON, makes the row return with everything hidden.
            if (messageContent == null || messageContent.length() == 0) {
                return;
            }
            tipText.setVisibility(VISIBLE);
            String isResult = null;
            try {
                isResult = messageContent.getString("is_luck");
            } catch (JSONException e) {

            }
            // "1" builds a winning message with the amount styled and "0" a direction-specific
            // consolation line; any other value sets no text on the now-visible tip.
            if ("1".equals(isResult)) {
                String total_award = "";
                try {
                    total_award = messageContent.getString("total_award");
                } catch (JSONException e) {

                }
                // Sent rows name the user as the winner and received rows name the other party.
                String result = "中奖啦！获得" + total_award + "钻";
                if (message.direct() != AdapterMessage.Direct.SEND) {
                    result = "中奖啦！对方获得" + total_award + "钻，恭喜TA吧~";
                }
                SpannableString span = new SpannableString(result);

                Drawable drawable = getResources().getDrawable(R.mipmap.chat_diamond);
                // The icon keeps its intrinsic size, and ALIGN_BOTTOM lines it up with the bottom
                // of the text line.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

                // 金额着色，金额后的一个字符替换为钻石图标
                int start = result.indexOf(total_award);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB367")), start,
                        start + total_award.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // For example, with total_award "50" and start 6, the colour covers characters 6
                // to 8 and the diamond icon replaces the single character at index 8.
                span.setSpan(imageSpan, start + total_award.length(), start + total_award.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText.setText(span);
            } else if ("0".equals(isResult)) {
                if (message.direct() == AdapterMessage.Direct.SEND) {
                    tipText.setText("未中奖，祝您好运。");
                } else {
                    tipText.setText("未中奖，快去安慰一下吧~");
                }
            }
        } else if ("call_invite".equals(messageType)) {
            contentLayout.setVisibility(VISIBLE);
            String isVideo = "";
            try {
                isVideo = messageContent.getString("is_video");
            } catch (JSONException e) {

            }
            // Only "1" picks the video-call container; a missing key or any other value falls back
            // to the audio-call container.
            if ("1".equals(isVideo)) {
                videoCallLayout.setVisibility(VISIBLE);
                try {
                    videoCallText.setText(messageContent.getString("text"));
                } catch (JSONException e) {

                }
            } else {
                audioCallLayout.setVisibility(VISIBLE);
                try {
                    audioCallText.setText(messageContent.getString("text"));
                } catch (JSONException e) {

                }
            }
        } else if ("person_card".equals(messageType)) {
            contentLayout.setVisibility(VISIBLE);
            cardLayout.setVisibility(VISIBLE);
            // The card text is fixed: a prefix followed by a highlighted label inside a font tag,
            // with no data from the payload.
            cardText.setText(AppUtils.formatHtml(String.format("这是我的<font color=\"#FFDB5B\">%s</font>", "【个人主页】")));
        } else if ("heartbeat_challenge".equals(messageType)) {
            contentLayout.setVisibility(VISIBLE);
            heartbeatLayout.setVisibility(VISIBLE);
            // Like the other branches, a missing key here is ignored.
            try {
                // Both keys share one try, so a missing "text" also skips loading the challenge
                // icon.
                heartbeatText.setText(messageContent.getString("text"));
                ImageLoader.loadIcon(heartbeatIcon, messageContent.getString("challenge_icon"));
            } catch (JSONException e) {

            }

        } else {
            // Any type not matched above shows a fixed "not supported by this version" message in
            // the normal text bubble.
            contentLayout.setVisibility(VISIBLE);
            bubbleLayout.setVisibility(VISIBLE);
            messageText.setText("该版本暂不支持此消息");
        }
    }

    /**
     * Resets the views that onSetUpView's branches make visible; the status icon, the play icon,
     * the gift stamp and the video duration are set inside their own branches instead.
     */
    private void hideAllViews() {
        bubbleLayout.setVisibility(GONE);
        imageLayout.setVisibility(GONE);
        videoLayout.setVisibility(GONE);
        giftLayout.setVisibility(GONE);
        diceImage.setVisibility(GONE);
        tipText.setVisibility(GONE);
        contentLayout.setVisibility(GONE);
        tipText.setVisibility(GONE);
        audioCallLayout.setVisibility(GONE);
        videoCallLayout.setVisibility(GONE);
        fingerImage.setVisibility(GONE);
        heartbeatLayout.setVisibility(GONE);
        cardLayout.setVisibility(GONE);
    }

    /**
     * Maps the face value 1 to 6 onto its die image; for a new roll it plays the roll frames for a
     * fixed 1500 ms and then shows that image.
     */
    private void playDiceAnimation(int maleNumber, boolean hasAnimation, AdapterMessage.Direct direct) {
        int targetId;
        switch (maleNumber) {
            case 1:
                targetId = R.mipmap.ic_dice_1;
                break;
            case 2:
                targetId = R.mipmap.ic_dice_2;
                break;
            case 3:
                targetId = R.mipmap.ic_dice_3;
                break;
            case 4:
                targetId = R.mipmap.ic_dice_4;
                break;
            case 5:
                targetId = R.mipmap.ic_dice_5;
                break;
            case 6:
                targetId = R.mipmap.ic_dice_6;
                break;
            // Any value outside 1 to 6 shows face 1.
            default:
                targetId = R.mipmap.ic_dice_1;
                break;
        }
        // When the roll has already been shown, the final face is set with no animation and no
        // event.
        if (hasAnimation) {
            diceImage.setImageResource(targetId);
        } else {
            // A received roll posts its AnimationEvent as soon as it starts, while a sent roll
            // posts only after the 1500 ms delay.
            if (message.direct() == AdapterMessage.Direct.RECEIVE) {
                EventBus.getDefault().post(new AnimationEvent(message));
            }
            // The cast below needs R.drawable.dice_animation to be an animation-list, since
            // getDrawable must return an AnimationDrawable.
            diceImage.setImageResource(R.drawable.dice_animation);
            AnimationDrawable animation = (AnimationDrawable) diceImage.getDrawable();
            animation.start();
            final int finalTargetId = targetId;
            // The runnable uses the animation and the target image captured here, so it stops this
            // roll and shows this result after 1500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation.stop();
                    diceImage.setImageResource(finalTargetId);
                    if (message.direct() == AdapterMessage.Direct.SEND) {
                        EventBus.getDefault().post(new AnimationEvent(message));
                    }
                }
            }, 1500);
        }
    }

    /**
     * Picks the result hand for 1, 2 or any other value, with separate opponent images on sent
     * rows; for a new round it plays the hand animation for the sum of its frame durations, then
     * shows the result.
     */
    private void playFingerAnimation(int fingerNumber, boolean hasAnimation, AdapterMessage.Direct direct) {
        int targetId;
        switch (fingerNumber) {
            case 1:
                if (direct == AdapterMessage.Direct.SEND) {
                    targetId = R.mipmap.ic_finger_1_opponent_fg;
                } else {
                    targetId = R.mipmap.ic_finger_1_fg;
                }
                break;
            case 2:
                if (direct == AdapterMessage.Direct.SEND) {
                    targetId = R.mipmap.ic_finger_2_opponent_fg;
                } else {
                    targetId = R.mipmap.ic_finger_2_fg;
                }
                break;
            // Every value other than 1 and 2, including 3, uses the third hand image.
            default:
                if (direct == AdapterMessage.Direct.SEND) {
                    targetId = R.mipmap.ic_finger_3_opponent_fg;
                } else {
                    targetId = R.mipmap.ic_finger_3_fg;
                }
                break;
        }
        // When the round has already been shown, only the result image is set.
        if (hasAnimation) {
            fingerImage.setImageResource(targetId);
        } else {
            if (direct == AdapterMessage.Direct.SEND) {
                fingerImage.setImageResource(R.drawable.ic_m_finger_animation);
            } else {
                fingerImage.setImageResource(R.drawable.ic_w_finger_animation);
            }
            // Unlike the dice, the stop delay is taken from the animation itself; for example, 10
            // frames of 100 ms give 1000 ms.
            AnimationDrawable animation = (AnimationDrawable) fingerImage.getDrawable();
            int totalDuration = 0;
            for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                totalDuration += animation.getDuration(i);
            }
            // Received rounds start at once and post their event at the start; sent rounds start
            // 200 ms later and post their event when the animation stops.
            if (message.direct() == AdapterMessage.Direct.RECEIVE) {
                EventBus.getDefault().post(new AnimationEvent(message));
                animation.start();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animation.start();
                    }
                }, 200);
                // The 200 ms start delay is added so that a sent round still plays every frame;
                // the earlier example then stops at 1200 ms.
                totalDuration += 200;
            }
            final int finalTargetId = targetId;
            // Stops the animation, shows the result hand, and on sent rows posts the
            // AnimationEvent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation.stop();
                    fingerImage.setImageResource(finalTargetId);
                    if (message.direct() == AdapterMessage.Direct.SEND) {
                        EventBus.getDefault().post(new AnimationEvent(message));
                    }
                }
            }, totalDuration);
        }
    }

    /**
     * Sets the view's layout size from the width/height ratio, with the short side kept at 204 for
     * very narrow or wide media and the long side kept at 405 for ratios from above 0.5 up to 2;
     * the numbers are written straight to the layout params with no unit conversion.
     */
    public void resizeImage(float whRatio, ImageView imageView) {
        int maxW = 204;
        int maxH = 204;
        float targetWidth = 0;
        float targetHeight = 0;
        // 按宽高比确定显示尺寸，比例无效时使用默认尺寸
        if (whRatio <= 0) {
            // A ratio of 0 or less, including the -1 sentinel, gives the default 405x405.
            targetWidth = 405;
            targetHeight = 405;
        } else if (whRatio < 0.4) {
            // Below 0.4 the box is clamped at 204x510, so a very tall 0.1 image is cropped or
            // letterboxed rather than made taller.
            targetWidth = maxW;
            targetHeight = maxH * 2.5F;
        } else if (whRatio >= 0.4 && whRatio <= 0.5) {
            // From 0.4 to 0.5 the width stays 204 and the height follows the ratio; for example,
            // 0.45 gives a height of about 453.
            targetWidth = maxW;
            targetHeight = maxW / whRatio;
        } else if (whRatio > 0.5 && whRatio < 1) {
            // Above 0.5 and below 1 the height is 405; for example, 0.75 gives 303x405 after
            // truncation.
            targetWidth = whRatio * 405;
            targetHeight = 405;
        } else if (whRatio >= 1 && whRatio < 2) {
            // From 1 up to 2 the width is 405; for example, 1.5 gives 405x270.
            targetWidth = 405;
            targetHeight = 1 / whRatio * 405;
        } else if (whRatio >= 2 && whRatio < 2.5) {
            // Equal to 204 times whRatio; for example, 2.2 gives 448x204 after truncation.
            targetWidth = maxW / (1 / whRatio);
            targetHeight = maxH;
        } else if (whRatio >= 2.5) {
            // At 2.5 and above, Infinity included, the box is clamped at 510x204; a NaN ratio
            // matches no branch and leaves both sizes at 0.
            targetWidth = maxW * 2.5F;
            targetHeight = maxH;
        }
        // The view must already have layout params, since they are changed in place and written
        // back.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = (int) targetWidth;
        layoutParams.height = (int) targetHeight;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
