/*
 * Callbacks for the game creation screen: the id of a created red packet, and loaded application
 * data.
 */
package mvp;

import com.norviza.clubprogram.entiy.club.ApplyData;

import views.BaseView;

/** The game amount page (CreateGameActivity). */
public interface CreateGameView extends BaseView {

    /** The game red packet was made; redPacketId names it. */
    void onGameCreated(String redPacketId);

    void onApplyLoaded(ApplyData data);
}
