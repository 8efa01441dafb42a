package event;

/** Posted when a photo of the user's album was deleted, so the pages showing the album reload it. */
public class RefreshEvent3 {
}
