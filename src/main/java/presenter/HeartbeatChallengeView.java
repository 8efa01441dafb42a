/*
 * Callbacks of the heartbeat challenge wheel: the list to show, the challenge the server drew, and
 * the failure message of either call.
 */
package presenter;

import com.norviza.clubprogram.entiy.club.HeartBeatChallengeBean;

import java.util.List;

import views.BaseView;

/**
 * The heartbeat challenge wheel.
 */
public interface HeartbeatChallengeView extends BaseView {
    void onChallengeListLoaded(List<HeartBeatChallengeBean> beans);

    /**
     * The server drew this challenge for the pair.
     */
    void onChallengeSelected(HeartBeatChallengeBean challengeBean);

    void onChallengeFailed(String message);
}
