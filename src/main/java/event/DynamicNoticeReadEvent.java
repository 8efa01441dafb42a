package event;

/** Posted when the dynamic notices were read, so the unread marker goes away. */
public class DynamicNoticeReadEvent {
}
