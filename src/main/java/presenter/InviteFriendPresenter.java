package presenter;

/** Presenter of the invite-friends screen, whose poster is made from the signed-in user's own data. */
public class InviteFriendPresenter extends BasePresenter<Object> {
}
