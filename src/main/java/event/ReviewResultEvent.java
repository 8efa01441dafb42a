package event;

/** Posted when a review (audit) result arrived. */
public class ReviewResultEvent {
}
