package event;

/** Posted when the club the user belongs to changed, so club pages reload it. */
public class ClubRefreshEvent {
}
