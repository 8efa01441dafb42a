/*
 * All three callbacks are no-op defaults, so a screen overrides only those for the calls it makes.
 * A callback the screen does not override is then ignored.
 */
package summonmvp;

import com.norviza.clubprogram.entiy.community.SummonData;
import com.norviza.clubprogram.entiy.community.SummonDetail;

import views.BaseView;

/**
 * A summon screen as SummonPresenter sees it. Each screen takes the answers of the calls it
 * makes: the summon screen the outcome of summoning, the detail screen the summon with its
 * answers.
 */
public interface SummonView extends BaseView {
    default void setSummonData(SummonData summonData) {
    }

    default void onSummonSuccess(SummonDetail detail) {
    }

    default void onSummonError(String msg) {
    }
}
