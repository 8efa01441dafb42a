package mvp;

import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.club.ClubGame;

import views.BaseView;

/**
 * The club game pages: the game list (ClubGameActivity) and one game kind's pager
 * (ClubGameFragment). Each implements what its page shows.
 */
public interface ClubGameView extends BaseView {

    /** The games: truth templates and dare templates. */
    default void showGameList(ClubGame clubGame) {
    }

    /** A punishment was sent; punishmentId names it. */
    default void onTemplateSubmit(String punishmentId) {
    }

    /** The application to join the club went out. */
    default void onApplyResult(ApplyData applyData) {
    }
}
