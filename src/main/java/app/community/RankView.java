package app.community;

import com.norviza.clubprogram.entiy.GameRankInfoData;
import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.WeeklyRankResultBean;

import java.util.List;

import views.BaseView;

/**
 * Has three separate result callbacks, for the overall rank, the per-game rank list and the weekly
 * rank. It declares no error callback of its own.
 */
public interface RankView extends BaseView {
    void showRank(RankResultBean data);
    void showGameRankList(List<GameRankInfoData> data);
    void showWeeklyRank(WeeklyRankResultBean data);
}
