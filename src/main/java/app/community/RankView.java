/*
 * Callbacks for the rank screens. Each has an empty default body, so an implementation overrides
 * only the ones its screen uses, and calls to the others do nothing.
 */
package app.community;

import com.norviza.clubprogram.entiy.GameRankInfoData;
import com.norviza.clubprogram.entiy.community.ActivityRankData;
import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.WeeklyRankResultBean;

import java.util.List;

import views.BaseView;

public interface RankView extends BaseView {
    /**
     * Receives a whole RankResultBean; does nothing unless overridden.
     */
    default void showRank(RankResultBean data) {
    }
    /**
     * Receives a list of per-game rank entries; does nothing unless overridden.
     */
    default void showGameRankList(List<GameRankInfoData> data) {
    }
    /**
     * Receives a WeeklyRankResultBean; does nothing unless overridden.
     */
    default void showWeeklyRank(WeeklyRankResultBean data) {
    }

    /** The game income rank of the activity page. */
    default void showRankData(ActivityRankData data) {
    }
}
