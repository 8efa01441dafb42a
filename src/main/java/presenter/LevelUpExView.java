package presenter;

import views.BaseView;

/**
 * The level-up experience card dialog.
 */
public interface LevelUpExView extends BaseView {
    /**
     * The card is in use; the refreshed account extras have been stored.
     */
    void onLevelUpCardUsed();
}
