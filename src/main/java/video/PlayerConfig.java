/*
 * Holds two process-wide static settings without synchronization; each keeps its last set value
 * until the process ends, and every later read from any screen sees it.
 */
package video;

/**
 * The video player settings the next player set up uses: the player type (4 the system media
 * player, the one the club and home videos play with) and how the picture fills the view (0 fit,
 * 4 fill).
 */
public final class PlayerConfig {

    private static int playerType = 4;
    private static int showType = 0;

    private PlayerConfig() {
    }

    public static void setPlayerType(int type) {
        playerType = type;
    }

    public static int getPlayerType() {
        return playerType;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
