/*
 * Runs a home screen with two tabbed pages and a list of entries, and tracks at most one summon
 * order (text, mode 1, or voice, mode 2) and one pub order at a time. Tapping an entry opens an
 * order dialog, and a sent order starts a call. A running call shows either a full "going" panel
 * or a small floating animation, ticks a random "notified" counter once per second through a
 * shared Timer and the Handler, and schedules a timeout. Orders restored by the presenter after
 * loadData, and reply events from EventBus, move each call on. The first reply opens a chat after
 * two seconds; the fifth reply, an expired order or the timeout returns the call to idle.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import app.util.AppUtils;
import app.util.ConstantPrefs;
import app.util.StringUtils;
import app.util.TimeUtils;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.HomeLayoutSubBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.HeartBlinkBoxActivity;
import com.norviza.clubprogram.view.club.activity.HeartVoiceSearchActivity;
import com.norviza.clubprogram.view.club.activity.PubChatActivity;
import com.norviza.clubprogram.view.community.fragment.CallHomeFragment;
import com.norviza.clubprogram.view.community.fragment.VideoSquareFragment;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.home.adapter.HomeViewPagerAdapter;
import com.norviza.clubprogram.view.main.activity.GameListActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.FreeChatDialogFragment;
import com.norviza.clubprogram.view.microphone.adapter.MaleTopStartEnterAdapter;
import com.norviza.clubprogram.view.microphone.dialog.HomeChatOrderDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.StartPubDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.SummonChatOrderDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.TeenModelFragment;
import com.norviza.clubprogram.view.microphone.dialog.VoiceChatOrderDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import event.ChatOrderTypeOneEvent;
import event.ChatOrderTypeTwoEvent;
import event.ChatOrderTypeZeroEvent;
import event.RefreshUserEvent;
import event.ShowKtvEvent;
import event.SwitchToListEvent;
import event.VipCardEvent;

import mvp.SummonPresenter2;
import mvp.SummonView2;

/**
 * Presenter callbacks (onSummonOrder, onVoiceOrder, onPubOrder, onHomeLayoutLoaded) feed the
 * state; everything else is driven by taps and by EventBus events. The fragment registers for
 * those events in initView and unregisters in onDestroy.
 */
public class NewChatSummonFragment extends BaseMvpFragment<SummonPresenter2> implements SummonView2 {

    /**
     * Main content container. Each full "going" panel hides it, and each idle or minified state
     * shows it again. initView pushes it below the status bar.
     */
    @BindView(R.id.layout_summon)
    CoordinatorLayout layoutSummon;

    /**
     * Full panel pair for a running summon. showSummonGoing shows it; showSummonIdle,
     * showSummonMinified and showPubGoing hide it.
     */
    @BindView(2131297114)
    RelativeLayout layoutSummonGoing;
    @BindView(2131297113)
    RelativeLayout layoutSummonGirlMessage;

    /**
     * Full panel pair for a running pub call. showPubGoing shows it; showPubIdle, showPubMinified
     * and showSummonGoing hide it.
     */
    @BindView(2131297084)
    RelativeLayout viewPubGoingBig;
    @BindView(2131297083)
    RelativeLayout layoutPubGirlMessage;

    /**
     * Large summon animation; its asset is chosen by mode and played one second after
     * showSummonGoing.
     */
    @BindView(2131296950)
    LottieAnimationView ivSummonAnimation;
    /**
     * Small floating summon indicator; tapping it expands back to the full panel. It is shown
     * again by the pub idle and pub minified views while a summon still runs.
     */
    @BindView(2131296343)
    LottieAnimationView animMiniWordCalling;
    /**
     * Large pub animation, started one second after showPubGoing.
     */
    @BindView(2131296942)
    LottieAnimationView animPubBig;
    /**
     * Small floating pub indicator. It appears in showPubMinified, and in the summon idle and
     * minified views while pubActive is set.
     */
    @BindView(2131296342)
    LottieAnimationView animPubSmall;

    /**
     * Handler built without a Looper argument, so it binds to the Looper of the thread that
     * constructs the fragment; Timer ticks from the background thread land here so view updates
     * run there. what 0 and 1 are the summon and pub counter ticks (the timeType posted by
     * startTimer), 2 opens a one-to-one chat and 3 a pub chat.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // nextInt(3) yields 0 to 2, so each tick adds 1 to 3 to whichever counter it drives.
            int count = new Random().nextInt(3) + 1;
            switch (msg.what) {
                case 1:
                    // A tick that arrives after endPubCall cancels its own task instead of
                    // updating the label.
                    if (!pubActive) {
                        stopTimer(1);
                        return;
                    }

                    pubCount = pubCount + count;
                    // Past 99 the task stops and the label is pinned to 99+. For example, 98 plus
                    // 3 gives 101, so 99+ is shown and no further ticks come; the field keeps the
                    // real sum, and onDestroy saves it.
                    if (pubCount > 99) {
                        stopTimer(1);
                        tvGirlPubCount.setText(AppUtils.fromHtml(String.format("已通知<font color=\"#FF3377\">%s</font>位", "99+")));
                    } else {
                        tvGirlPubCount.setText(AppUtils.fromHtml(String.format("已通知<font color=\"#FF3377\">%s</font>位", String.valueOf(pubCount))));
                    }
                    break;
                case 2:
                    // Sent by the summon reply events two seconds after the first reply. The
                    // Bundle carries the peer id and a source value (1 for the text summon, 9 for
                    // the voice summon) passed on to ChatActivity.
                    String easemobId = msg.getData().getString("easemobId");
                    // Without an id no chat is opened.
                    if (StringUtils.isEmptyOrNull(easemobId)) {
                        return;
                    }
                    int source = msg.getData().getInt("source");
                    ChatActivity.startChatFrom(activity, easemobId, source);
                    break;
                case 3:
                    // Sent two seconds after the first pub reply; only the id is carried, no
                    // source.
                    String easemobId2 = msg.getData().getString("easemobId");
                    if (StringUtils.isEmptyOrNull(easemobId2)) {
                        return;
                    }
                    PubChatActivity.startChat(activity, easemobId2);
                    break;
                case 0:
                    // Same as case 1 but keyed on summonMode, so ticks stop once endSummonCall has
                    // reset the mode to typeNone.
                    if (summonMode == 0) {
                        stopTimer(0);
                        return;
                    }

                    summonCount = summonCount + count;
                    if (summonCount > 99) {
                        stopTimer(0);
                        tvGirlCount.setText(AppUtils.fromHtml(String.format("已通知<font color=\"#FF3377\">%s</font>位", "99+")));
                    } else {
                        tvGirlCount.setText(AppUtils.fromHtml(String.format("已通知<font color=\"#FF3377\">%s</font>位", String.valueOf(summonCount))));
                    }
                    break;
            }
        }
    };
    /**
     * Posted by startSummonCall and fired after the order's end time plus a grace period. It ends
     * the summon unless showSummonIdle has already cleared both order fields.
     */
    private Runnable summonTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (null == summonOrder && null == voiceOrder) {
                return;
            }
            endSummonCall();
        }
    };
    /**
     * Posted by startPubCall; ends the pub call after its delay unless showPubIdle has already
     * cleared pubOrder.
     */
    private Runnable pubTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (null == pubOrder) {
                return;
            }

            endPubCall();
        }
    };

    private MaleTopStartEnterAdapter topicAdapter;
    private HomeViewPagerAdapter viewPagerAdapter;
    private PositionChangedListener positionListener;
    /**
     * One Timer shared by both counters. startTimer creates it lazily, and stopTimer cancels it
     * only when neither task remains.
     */
    private Timer timer;
    /**
     * Repeating task for the summon counter (type 0); null means that counter is not ticking.
     * pubTimerTask plays the same role for type 1.
     */
    private TimerTask summonTimerTask;
    private TimerTask pubTimerTask;
    /**
     * Entry opened by the free-chat guide's confirm button, chosen by pickGuideEntry; it stays
     * null if no layout matched.
     */
    private HomeLayoutSubBean guideSubBean;
    /**
     * Text summon order, used while summonMode is typeFirst; showSummonIdle clears it together
     * with voiceOrder.
     */
    private ChatOrderBean summonOrder;
    /**
     * Voice summon order, used while summonMode is typeSecond.
     */
    private ChatOrderBean voiceOrder;
    /**
     * Current pub order; it must be non-null whenever showPubGoing or startPubCall runs, since
     * both read from it.
     */
    private ChatOrderBean pubOrder;

    /**
     * Values of summonMode: no summon, text summon (entry types 1 and 9) and voice summon (entry
     * type 2).
     */
    private final int typeNone = 0;
    private final int typeFirst = 1;
    private final int typeSecond = 2;
    /**
     * Counters shown in the going panels. Each call start reloads its counter from preferences,
     * and onDestroy saves both.
     */
    private int summonCount = 0;
    private int pubCount = 0;
    private int summonMode = typeNone;
    private int pagePosition = 0;
    /**
     * True from startPubCall until endPubCall; the pub counterpart of summonMode.
     */
    private boolean pubActive = false;

    @BindView(2131298368)
    ViewPager2 viewpager;
    @BindView(2131297131)
    LinearLayout videoLayout;
    @BindView(2131298107)
    TextView videoTitleTv;
    @BindView(2131297168)
    TextView videoLineTv;
    @BindView(2131296995)
    LinearLayout callLayout;
    @BindView(R.id.tv_call)
    TextView callTitleTv;
    @BindView(2131297158)
    TextView callLineTv;
    @BindView(2131297569)
    RecyclerView topicRecyclerView;

    @BindView(2131296784)
    ImageView imgMinifyCalling;
    @BindView(2131296785)
    ImageView imgMinifyPub;

    @BindView(2131297967)
    TextView tvPubContent;
    @BindView(2131297968)
    TextView tvPubDetail;
    @BindView(2131298051)
    TextView tvSummonContent;
    @BindView(2131298052)
    TextView tvSummonDetail;
    @BindView(2131298054)
    TextView tvSummonTimeTip;

    @BindView(2131297805)
    TextView tvGirlCount;
    @BindView(2131297807)
    TextView tvGirlPubCount;

    private CallHomeFragment callHomeFragment;
    private VideoSquareFragment videoSquareFragment;


    /**
     * Receives every page change from the pager callback. Only one listener is kept; a later call
     * replaces it.
     */
    public void setOnPositionChangedListener(PositionChangedListener listener) {
        this.positionListener = listener;
    }

    /**
     * 获取当前viewPager对应位置，0：视频语音首页，1：视频广场
     */
    public int getPagePosition() {
        return pagePosition;
    }

    @Override
    protected SummonPresenter2 createPresenter() {
        return new SummonPresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_chat_summon;
    }

    /**
     * Registers for EventBus, builds the tabbed pager, and wires the entry list and the
     * minify/expand taps. It then runs the daily teen-model check, which leads on to the free-chat
     * guide.
     */
    @Override
    protected void initView() {
        super.initView();

        EventBus.getDefault().register(this);

        // The status bar height becomes the top margin so the content starts below it; -1 for both
        // sizes is MATCH_PARENT.
        int height = AppUtils.getStatusBarHeight(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(0, height, 0, 0);
        layoutSummon.setLayoutParams(layoutParams);

        // Page 0 is the call home and page 1 the video square; the order of this list sets the
        // index that getPagePosition reports.
        List<Fragment> fragments = new ArrayList<>();
        callHomeFragment = new CallHomeFragment();
        fragments.add(callHomeFragment);
        videoSquareFragment = new VideoSquareFragment();
        fragments.add(videoSquareFragment);
        viewPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        viewpager.setAdapter(viewPagerAdapter);

        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override//当前界面变为可见的时候调用
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pagePosition = position;
                if (null != positionListener) {
                    positionListener.onPositionChanged(position);
                }

                // The selected tab title gets 22sp white text and its underline; the other title
                // gets 16sp dim text and no underline.
                if (position == 0) {
                    videoTitleTv.setTextSize(16);
                    videoTitleTv.setTextColor(getResources().getColor(R.color.color_new_chat_summon_fragment_170));
                    videoLineTv.setVisibility(View.GONE);

                    callTitleTv.setTextSize(22);
                    callTitleTv.setTextColor(getResources().getColor(R.color.white));
                    callLineTv.setVisibility(View.VISIBLE);
                } else {
                    callTitleTv.setTextSize(16);
                    callTitleTv.setTextColor(getResources().getColor(R.color.color_new_chat_summon_fragment_170));
                    callLineTv.setVisibility(View.GONE);

                    videoTitleTv.setTextSize(22);
                    videoTitleTv.setTextColor(getResources().getColor(R.color.white));
                    videoLineTv.setVisibility(View.VISIBLE);
                }
            }

        });
        viewpager.setUserInputEnabled(false);//禁止滑动

        // Swiping is disabled, so these two taps are the only way to change pages.
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewpager.setCurrentItem(0);
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewpager.setCurrentItem(1);
            }
        });

        topicAdapter = new MaleTopStartEnterAdapter();
        topicRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        topicRecyclerView.setAdapter(topicAdapter);
        // The entry type decides the action: 1 text summon, 2 voice summon, 3 pub, 4 and 5 open
        // activities, 6 and 7 post events, 8 opens the game list, and 9 opens a picker that leads
        // to the text summon dialog. Any other type does nothing.
        topicAdapter.setEntryClickListener(new MaleTopStartEnterAdapter.OnEntryClickListener() {
            @Override
            public void onEntryClick(HomeLayoutSubBean subBean) {
                if (subBean.getEntryType() == 1) {
                    // Only one summon may run. While one is active, tapping a summon entry reopens
                    // its panel rather than a new order dialog.
                    if (summonMode != typeNone) {
                        showSummonGoing();
                        return;
                    }
                    showSummonOrderDialog(subBean);
                } else if (subBean.getEntryType() == 2) {
                    showVoiceOrderDialog(subBean);
                } else if (subBean.getEntryType() == 3) {
                    // Likewise, only one pub call at a time.
                    if (pubActive) {
                        showPubGoing();
                        return;
                    }

                    StartPubDialogFragment fragment = StartPubDialogFragment.newInstance();
                    fragment.setListener(new StartPubDialogFragment.PubOrderListener() {
                        @Override
                        public void onOrderSent(ChatOrderBean order) {
                            // The order is stored before startPubCall because showPubGoing and the
                            // timeout delay both read pubOrder.
                            pubOrder = order;
                            startPubCall(false);
                        }

                        @Override
                        public void onInsufficientBalance() {
                            // On low balance a notice is shown, and its confirm button opens the
                            // recharge dialog; both summon dialogs repeat the same chain.
                            HoldPartyBalanceNotEnoughDialogFragment dialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance("6", "您的钻石余额不足，请充值！");
                            dialogFragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                            dialogFragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                                    rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                                }
                            });
                        }
                    });
                    fragment.show(getChildFragmentManager(), "StartPubDialogFragment");
                } else if (subBean.getEntryType() == 4) {
                    HeartVoiceSearchActivity.start(NewChatSummonFragment.this);
                } else if (subBean.getEntryType() == 5) {
                    HeartBlinkBoxActivity.start(NewChatSummonFragment.this);
                } else if (subBean.getEntryType() == 6) {
                    EventBus.getDefault().post(new ShowKtvEvent());
                } else if (subBean.getEntryType() == 7) {
                    // The event is posted only when the user's sex value is 1; for anyone else the
                    // tap does nothing.
                    if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                        EventBus.getDefault().post(new SwitchToListEvent());
                    }
                } else if (subBean.getEntryType() == 8) {
                    startActivity(new Intent(getActivity(), GameListActivity.class));
                } else if (subBean.getEntryType() == 9) {
                    // Type 9 is also a summon entry and is guarded the same way as type 1.
                    if (summonMode != typeNone) {
                        showSummonGoing();
                        return;
                    }
                    HomeChatOrderDialogFragment dialogFragment = new HomeChatOrderDialogFragment();
                    // The picker lists this entry's sub-entries, and the chosen one goes to the
                    // same text summon dialog.
                    dialogFragment.setOrders(subBean.getHomeChatTypeList());
                    dialogFragment.setListener(new HomeChatOrderDialogFragment.OnOrderSelectListener() {

                        @Override
                        public void onOrderSelected(HomeLayoutSubBean subBean) {
                            showSummonOrderDialog(subBean);
                        }
                    });
                    dialogFragment.show(getChildFragmentManager(), "HomeChatOrderDialogFragment");
                }
            }
        });

        // The minify button and the small animation only switch between the full panel and the
        // floating indicator; no call state changes.
        imgMinifyCalling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSummonMinified();
            }
        });
        animMiniWordCalling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSummonGoing();
            }
        });

        imgMinifyPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPubMinified();
            }
        });
        animPubSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPubGoing();
            }
        });

        // Runs on every initView, but the dialog itself appears at most once per calendar day for
        // each user.
        checkTeenModel();
    }

    /**
     * The stored key is the user id with a fixed suffix, so each account keeps its own last-shown
     * time.
     */
    private void checkTeenModel() {
        Calendar time = Calendar.getInstance();
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so morning is today's
        // midnight, with the milliseconds left as they were.
        time.set(11, 0);
        time.set(12, 0);
        time.set(13, 0);
        long morning = time.getTime().getTime();
        String userId = MyApplication.getInstance().getUserInfo().getUserId();
        long showTime = ConstantPrefs.getLong2(userId + "showTeenModelTime");
        // For example, if the dialog was last shown yesterday at 22:00, midnight is later, so it
        // is shown again and now is saved; if it was shown today at 09:00, it is skipped. The else
        // branch and the dialog's confirm and cancel all continue to showFreeChatGuide.
        if (morning > showTime) {
            long now = new Date().getTime();
            ConstantPrefs.putLong(userId + "showTeenModelTime", now);
            TeenModelFragment fragment = new TeenModelFragment();
            fragment.setListener(new TeenModelFragment.TeenModelListener() {
                @Override
                public void onConfirm() {
                    UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                    // The page URL carries the user id and token as query parameters; the guide
                    // follows after the page is launched.
                    String url = String.format("%s?user_id=%s&token=%s", "https://app.example/background/teen-model", userInfo.getUserId(), userInfo.getToken());
                    WebviewActivity.launch(getActivity(), url);
                    showFreeChatGuide();
                }

                @Override
                public void onCancel() {
                    showFreeChatGuide();
                }
            });
            fragment.show(getChildFragmentManager(), "TeenModelFragment");
        } else {
            showFreeChatGuide();
        }
    }

    /**
     * Starts the one-second counter for type 0 (summon) or 1 (pub), with the first tick immediate.
     * Any earlier task of the same type is cancelled first, so two tasks never drive one counter.
     * The task runs on the Timer's thread and only posts timeType to handler. Other types create
     * the Timer and nothing more.
     */
    public void startTimer(int timeType) {
        if (null == timer) {
            timer = new Timer();
        }

        if (timeType == 0) {
            if (null != summonTimerTask) {
                summonTimerTask.cancel();
                summonTimerTask = null;
            }

            summonTimerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(timeType);
                }
            };
            timer.schedule(summonTimerTask, 0, 1000);
        } else if (timeType == 1) {
            if (null != pubTimerTask) {
                pubTimerTask.cancel();
                pubTimerTask = null;
            }

            pubTimerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(timeType);
                }
            };
            timer.schedule(pubTimerTask, 0, 1000);
        }

    }

    /**
     * Cancels the task of the given type. When neither task is left, the whole Timer thread is
     * cancelled and dropped, and the next startTimer makes a new one. Calling it with nothing
     * running has no effect.
     */
    public void stopTimer(int timeType) {
        if (null != timer) {
            if (timeType == 0) {
                if (null != summonTimerTask) {
                    summonTimerTask.cancel();
                    summonTimerTask = null;
                }
            } else if (timeType == 1) {
                if (null != pubTimerTask) {
                    pubTimerTask.cancel();
                    pubTimerTask = null;
                }
            }
        }

        if (null == summonTimerTask && null == pubTimerTask) {
            if (null != timer) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }

    /**
     * Marks the pub active and shows it, minified when restoring a server order and full when the
     * user just sent one. It resumes the counter from the saved value and replaces any pending
     * timeout. pubOrder must be set first.
     */
    private void startPubCall(boolean showMini) {
        pubActive = true;
        if (showMini) {
            showPubMinified();
        } else {
            showPubGoing();
        }
        pubCount = ConstantPrefs.getInt2("pubGirlCount");
        startTimer(1);

        // The delay is TimeUtils.timeDiff of the order's end time plus 5000 ms.
        long pubGapTime = TimeUtils.timeDiff(pubOrder.getEndTime()) + 5000;
        handler.removeCallbacks(pubTimeoutTask);
        handler.postDelayed(pubTimeoutTask, pubGapTime);
    }

    /**
     * Shows the summon panel or indicator, resumes the counter from preferences and schedules the
     * timeout. The mode must be typeFirst with summonOrder set, or typeSecond with voiceOrder set.
     */
    private void startSummonCall(int mode, boolean showMini) {
        summonMode = mode;
        if (showMini) {
            showSummonMinified();
        } else {
            showSummonGoing();
        }
        summonCount = ConstantPrefs.getInt2("summonGirlCount");
        startTimer(0);
        // The tip quotes the minute value from the version data, the same value used in the delay
        // below.
        tvSummonTimeTip.setText("若" + MyApplication.getInstance().getVersionData().getChatOrderMinutes() + "分钟内无人回应，将不扣本次召唤费用");

        long summonGapTime = 0;
        if (mode == 1) {
            // The delay is TimeUtils.timeDiff of the end time plus getChatOrderMinutes()
            // multiplied by 1000 ms; for example, a value of 5 adds 5000 ms.
            summonGapTime = TimeUtils.timeDiff(summonOrder.getEndTime()) + MyApplication.getInstance().getVersionData().getChatOrderMinutes() * 1000L;
        } else if (mode == 2) {
            summonGapTime = TimeUtils.timeDiff(voiceOrder.getEndTime()) + MyApplication.getInstance().getVersionData().getChatOrderMinutes() * 1000L;
        } else {
            // Any other mode leaves the counter running but schedules no timeout.
            return;
        }

        // Removing first keeps a single pending timeout when a restored order follows a call the
        // user started.
        handler.removeCallbacks(summonTimeoutTask);
        handler.postDelayed(summonTimeoutTask, summonGapTime);
    }

    /**
     * Pub idle view: hides the pub panels, shows the main content, stops the pub counter, drops
     * pubOrder and posts VipCardEvent. The summon indicator comes back if a summon still runs.
     * Only endPubCall calls this, after clearing pubActive.
     */
    private void showPubIdle() {
        viewPubGoingBig.setVisibility(View.GONE);
        layoutPubGirlMessage.setVisibility(View.GONE);
        layoutSummon.setVisibility(View.VISIBLE);
        stopTimer(1);
        pubOrder = null;

        EventBus.getDefault().post(new VipCardEvent());
        if (null != animPubBig && animPubBig.isAnimating()) {
            animPubBig.cancelAnimation();
        }
        if (null != animPubSmall) {
            animPubSmall.setVisibility(View.GONE);
            if (animPubSmall.isAnimating()) {
                animPubSmall.cancelAnimation();
            }
        }
        if (summonMode != typeNone) {
            if (null != animMiniWordCalling) {
                animMiniWordCalling.setVisibility(View.VISIBLE);
                animMiniWordCalling.playAnimation();
            }
        }
    }

    /**
     * Keeps the pub running but swaps the full panel for the small animation, restoring the summon
     * indicator if a summon runs.
     */
    private void showPubMinified() {
        viewPubGoingBig.setVisibility(View.GONE);
        layoutPubGirlMessage.setVisibility(View.GONE);
        layoutSummon.setVisibility(View.VISIBLE);
        if (null != animPubBig && animPubBig.isAnimating()) {
            animPubBig.cancelAnimation();
        }
        if (null != animPubSmall) {
            animPubSmall.setVisibility(View.VISIBLE);
            animPubSmall.playAnimation();
        }
        if (summonMode != typeNone) {
            if (null != animMiniWordCalling) {
                animMiniWordCalling.setVisibility(View.VISIBLE);
                animMiniWordCalling.playAnimation();
            }
        }
    }

    /**
     * Shows only the full pub panel; every summon view, large and small, is hidden and its
     * animation stopped. The large animation starts one second later, and the detail text comes
     * from pubOrder.
     */
    private void showPubGoing() {
        viewPubGoingBig.setVisibility(View.VISIBLE);
        layoutPubGirlMessage.setVisibility(View.VISIBLE);
        layoutSummon.setVisibility(View.GONE);

        if (null != animPubSmall) {
            animPubSmall.setVisibility(View.GONE);
            if (animPubSmall.isAnimating()) {
                animPubSmall.cancelAnimation();
            }
        }
        layoutSummonGoing.setVisibility(View.GONE);
        layoutSummonGirlMessage.setVisibility(View.GONE);
        if (null != ivSummonAnimation && ivSummonAnimation.isAnimating()) {
            ivSummonAnimation.cancelAnimation();
        }
        if (null != animMiniWordCalling) {
            animMiniWordCalling.setVisibility(View.GONE);
            if (animMiniWordCalling.isAnimating()) {
                animMiniWordCalling.cancelAnimation();
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != ivSummonAnimation) {
                    animPubBig.playAnimation();
                }
            }
        }, 1000);
        tvPubDetail.setText(pubOrder.getChatTopicName());
    }

    /**
     * Summon idle view: clears both summonOrder and voiceOrder whatever the mode was, and posts
     * VipCardEvent. The small pub indicator returns if a pub call runs. Only endSummonCall calls
     * this.
     */
    private void showSummonIdle() {
        layoutSummonGoing.setVisibility(View.GONE);
        layoutSummonGirlMessage.setVisibility(View.GONE);
        layoutSummon.setVisibility(View.VISIBLE);

        stopTimer(0);
        summonOrder = null;
        voiceOrder = null;
        EventBus.getDefault().post(new VipCardEvent());
        if (null != ivSummonAnimation && ivSummonAnimation.isAnimating()) {
            ivSummonAnimation.cancelAnimation();
        }
        if (null != animMiniWordCalling) {
            animMiniWordCalling.setVisibility(View.GONE);
            if (animMiniWordCalling.isAnimating()) {
                animMiniWordCalling.cancelAnimation();
            }
        }

        if (pubActive) {
            if (null != animPubSmall) {
                animPubSmall.setVisibility(View.VISIBLE);
                animPubSmall.playAnimation();
            }
        }
    }

    /**
     * Minified summon: the indicator's asset follows the mode, using the voice asset for
     * typeSecond and the word asset otherwise.
     */
    private void showSummonMinified() {
        layoutSummonGoing.setVisibility(View.GONE);
        layoutSummonGirlMessage.setVisibility(View.GONE);
        layoutSummon.setVisibility(View.VISIBLE);

        if (null != ivSummonAnimation && ivSummonAnimation.isAnimating()) {
            ivSummonAnimation.cancelAnimation();
        }
        if (null != animMiniWordCalling) {
            animMiniWordCalling.setVisibility(View.VISIBLE);
            if (summonMode == typeSecond) {
                animMiniWordCalling.setAnimation("voice_calling_background.json");
            } else {
                animMiniWordCalling.setAnimation("word_calling_background.json");
            }
            animMiniWordCalling.playAnimation();
        }
        if (pubActive) {
            if (null != animPubSmall) {
                animPubSmall.setVisibility(View.VISIBLE);
                animPubSmall.playAnimation();
            }
        }
    }

    /**
     * Full summon panel; every pub view is hidden. The texts come from the order matching
     * summonMode, so that order must be set; with typeNone the texts keep their previous values.
     */
    private void showSummonGoing() {
        layoutSummonGoing.setVisibility(View.VISIBLE);
        layoutSummonGirlMessage.setVisibility(View.VISIBLE);
        layoutSummon.setVisibility(View.GONE);
        if (null != animMiniWordCalling) {
            animMiniWordCalling.setVisibility(View.GONE);
            if (animMiniWordCalling.isAnimating()) {
                animMiniWordCalling.cancelAnimation();
            }
        }

        viewPubGoingBig.setVisibility(View.GONE);
        layoutPubGirlMessage.setVisibility(View.GONE);
        if (null != animPubBig && animPubBig.isAnimating()) {
            animPubBig.cancelAnimation();
        }
        if (null != animPubSmall) {
            animPubSmall.setVisibility(View.GONE);
            if (animPubSmall.isAnimating()) {
                animPubSmall.cancelAnimation();
            }
        }

        // The large animation's asset is set by mode and played one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != ivSummonAnimation) {
                    if (summonMode == typeSecond) {
                        ivSummonAnimation.setAnimation("voice_calling.json");
                    } else {
                        ivSummonAnimation.setAnimation("word_calling.json");
                    }
                    ivSummonAnimation.playAnimation();
                }
            }
        }, 1000);
        if (summonMode == typeFirst) {
            // The type name is wrapped as "# name #"; for example, a name X shows as # X #.
            tvSummonContent.setText(String.format("# %s #", summonOrder.getChatTypeName()));
            tvSummonDetail.setText(summonOrder.getChatTopicName());
        } else if (summonMode == typeSecond) {
            tvSummonContent.setText(String.format("# %s #", voiceOrder.getChatTypeName()));
            tvSummonDetail.setText(voiceOrder.getChatTopicName());
        }
    }

    /**
     * Walks the layouts in order and stops at the first whose first entry is type 1 (that entry is
     * taken) or type 9 (its first sub-entry is taken). Layouts without entries are skipped. If
     * none match, guideSubBean keeps its previous value.
     */
    private void pickGuideEntry(List<HomeLayoutBean> datas) {
        for (HomeLayoutBean bean : datas) {
            if (bean.getEntries().size() <= 0) {
                continue;
            }

            if (bean.getEntries().get(0).getEntryType() == 1) {
                guideSubBean = bean.getEntries().get(0);
                break;
            }

            if (bean.getEntries().get(0).getEntryType() == 9) {
                guideSubBean = bean.getEntries().get(0).getHomeChatTypeList().get(0);
                break;
            }
        }
    }

    /**
     * One-time guide: shown only while the flag is true. The flag is written false before the
     * dialog opens, so the guide does not come back even if it is dismissed without confirming.
     */
    private void showFreeChatGuide() {
        boolean firstGuide = ConstantPrefs.getBoolean2("man_first_guide_show");
        if (!firstGuide) {
            return;
        }

        ConstantPrefs.putBoolean("man_first_guide_show", false);

        FreeChatDialogFragment fragment = new FreeChatDialogFragment();
        fragment.setListener(new FreeChatDialogFragment.FreeChatListener() {
            @Override
            public void onConfirm() {
                // If no guide entry had been chosen by the time of the tap, confirm does nothing.
                if (null == guideSubBean) {
                    return;
                }
                showSummonOrderDialog(guideSubBean);
            }
        });
        fragment.show(getChildFragmentManager(), "FreeChatDialogFragment");
    }

    /**
     * Opens the text summon dialog for the entry; a sent order is stored and started as a full
     * typeFirst call. This method does not check summonMode itself; the entry taps check it before
     * calling here.
     */
    private void showSummonOrderDialog(HomeLayoutSubBean subBean) {
        if (null == subBean) {
            return;
        }

        SummonChatOrderDialogFragment dialogFragment = SummonChatOrderDialogFragment.newInstance(subBean);
        dialogFragment.setListener(new SummonChatOrderDialogFragment.SummonOrderListener() {
            @Override
            public void onOrderSent(ChatOrderBean order) {
                summonOrder = order;
                startSummonCall(typeFirst, false);
            }

            @Override
            public void onInsufficientBalance() {
                HoldPartyBalanceNotEnoughDialogFragment dialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance("6", "您的钻石余额不足，请充值！");
                dialogFragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                dialogFragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                        rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                    }
                });
            }
        });
        dialogFragment.show(getChildFragmentManager(), "SummonChatOrderDialogFragment");
    }

    /**
     * Unlike the text helper, this checks summonMode itself; a created order is stored and started
     * as a full typeSecond call. A null entry is ignored.
     */
    private void showVoiceOrderDialog(HomeLayoutSubBean subBean) {
        if (summonMode != typeNone) {
            showSummonGoing();
            return;
        }

        if (null == subBean) {
            return;
        }

        VoiceChatOrderDialogFragment dialogFragment = VoiceChatOrderDialogFragment.newInstance(subBean);
        dialogFragment.setListener(new VoiceChatOrderDialogFragment.VoiceChatOrderListener() {
            @Override
            public void onOrderCreated(ChatOrderBean order) {
                voiceOrder = order;
                startSummonCall(typeSecond, false);
            }

            @Override
            public void onInsufficientBalance() {
                HoldPartyBalanceNotEnoughDialogFragment dialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance("6", "您的钻石余额不足，请充值！");
                dialogFragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                dialogFragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                        rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                    }
                });
            }
        });
        dialogFragment.show(getChildFragmentManager(), "SummonChatOrderDialogFragment");
    }

    /**
     * Asks the presenter for the layout and the three current orders. Each answer arrives in its
     * callback below and may restore a running call in minified form.
     */
    @Override
    protected void loadData() {
        presenter.requestHomeLayout();
        presenter.requestSummonOrder();
        presenter.requestPubOrder();
        presenter.requestVoiceOrder();
    }

    /**
     * Restores or ends the text summon. More than 4 replies or a passed end time ends it (for
     * example, 5 replies, the same count at which the reply event ends it live); otherwise it
     * resumes minified. A null order also ends it, and through showSummonIdle that clears
     * voiceOrder too.
     */
    @Override
    public void onSummonOrder(ChatOrderBean summonBean) {
        summonOrder = summonBean;
        if (null != summonOrder) {
            if (summonOrder.getReplyCount() > 4 || TimeUtils.isExpired(summonOrder.getEndTime())) {
                endSummonCall();
            } else {
                startSummonCall(typeFirst, true);
            }
        } else {
            endSummonCall();
        }
    }

    /**
     * Same reply and expiry rule for the voice summon, which resumes minified as typeSecond.
     */
    @Override
    public void onVoiceOrder(ChatOrderBean voiceBean) {
        voiceOrder = voiceBean;
        if (null != voiceOrder) {
            if (voiceOrder.getReplyCount() > 4 || TimeUtils.isExpired(voiceOrder.getEndTime())) {
                endSummonCall();
            } else {
                startSummonCall(typeSecond, true);
            }
        } else if (summonMode == typeSecond) {
            // Only a running voice summon ends here; a text summon restored by onSummonOrder stays.
            endSummonCall();
        }
    }

    /**
     * Same rule for the pub order; a null order ends the pub call.
     */
    @Override
    public void onPubOrder(ChatOrderBean pubBean) {
        pubOrder = pubBean;
        if (null != pubOrder) {
            if (pubOrder.getReplyCount() > 4 || TimeUtils.isExpired(pubOrder.getEndTime())) {
                endPubCall();
            } else {
                startPubCall(true);
            }
        } else {
            endPubCall();
        }
    }

    /**
     * Chooses the guide entry before replacing the list data, then marks the adapter as having no
     * more to load.
     */
    @Override
    public void onHomeLayoutLoaded(List<HomeLayoutBean> datas) {
        pickGuideEntry(datas);
        topicAdapter.setNewData(datas);
        topicAdapter.loadMoreEnd();
    }

    /**
     * The single path to pub idle; clearing pubActive first makes any later pub tick cancel its
     * task.
     */
    private void endPubCall() {
        pubActive = false;
        showPubIdle();
    }

    /**
     * The single path to summon idle; resetting the mode first makes any later summon tick cancel
     * its task.
     */
    private void endSummonCall() {
        summonMode = typeNone;
        showSummonIdle();
    }

    /**
     * Stops both counters, which also ends the Timer thread, and saves the counts for the next
     * call start. It then stops all animations and removes all pending handler work: ticks,
     * delayed chat openings and both timeouts.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        stopTimer(1);
        stopTimer(0);

        ConstantPrefs.putInt("summonGirlCount", summonCount);
        ConstantPrefs.putInt("pubGirlCount", pubCount);

        if (null != ivSummonAnimation && ivSummonAnimation.isAnimating()) {
            ivSummonAnimation.cancelAnimation();
        }
        if (null != animMiniWordCalling && animMiniWordCalling.isAnimating()) {
            animMiniWordCalling.cancelAnimation();
        }
        if (null != animPubBig && animPubBig.isAnimating()) {
            animPubBig.cancelAnimation();
        }
        if (null != animPubSmall && animPubSmall.isAnimating()) {
            animPubSmall.cancelAnimation();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * EventBus delivers on the posting thread by default, so each subscriber moves to the UI
     * thread before touching the presenter or fields.
     */
    @Subscribe
    public void onEvent(RefreshUserEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.requestHomeLayout();
            }
        });
    }

    /**
     * Text summon reply: the first opens ChatActivity with source 1 after two seconds, and the
     * fifth cancels the timeout and ends the summon; replies 2 to 4 only raise the count. Ignored
     * when no text order is held.
     */
    @Subscribe
    public void onEvent(ChatOrderTypeZeroEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == summonOrder) {
                    return;
                }

                // 召唤找对象，收到回应
                summonOrder.setReplyCount(summonOrder.getReplyCount() + 1);
                if (summonOrder.getReplyCount() == 1) {
                    Message message = new Message();
                    message.getData().putString("easemobId", event.getEasemobId());
                    message.getData().putInt("source", 1);
                    message.what = 2;
                    handler.sendMessageDelayed(message, 2000);
                } else if (summonOrder.getReplyCount() == 5) {
                    handler.removeCallbacks(summonTimeoutTask);
                    endSummonCall();
                }
            }
        });
    }

    /**
     * Voice summon reply: same counting as the text summon, with source 9; ignored when no voice
     * order is held.
     */
    @Subscribe
    public void onEvent(ChatOrderTypeTwoEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == voiceOrder) {
                    return;
                }

                // 召唤找对象，收到回应
                voiceOrder.setReplyCount(voiceOrder.getReplyCount() + 1);
                if (voiceOrder.getReplyCount() == 1) {
                    android.os.Message message = new android.os.Message();
                    message.getData().putString("easemobId", event.getEasemobId());
                    message.getData().putInt("source", 9);
                    message.what = 2;
                    handler.sendMessageDelayed(message, 2000);
                } else if (voiceOrder.getReplyCount() == 5) {
                    handler.removeCallbacks(summonTimeoutTask);
                    endSummonCall();
                }
            }
        });
    }

    /**
     * Pub reply: the first opens PubChatActivity after two seconds, and the fifth cancels the
     * timeout and ends the pub call. Ignored when no pub order is held.
     */
    @Subscribe
    public void onEvent(ChatOrderTypeOneEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == pubOrder) {
                    return;
                }

                pubOrder.setReplyCount(pubOrder.getReplyCount() + 1);
                if (pubOrder.getReplyCount() == 1) {
                    android.os.Message message = new android.os.Message();
                    message.getData().putString("easemobId", event.getEasemobId());
                    message.what = 3;
                    handler.sendMessageDelayed(message, 2000);
                } else if (pubOrder.getReplyCount() == 5) {
                    handler.removeCallbacks(pubTimeoutTask);
                    endPubCall();
                }
            }
        });
    }

    /**
     * Implemented by the host to follow page changes; onPageSelected calls it with 0 or 1.
     */
    public interface PositionChangedListener {
        void onPositionChanged(int position);
    }
}
