// Stands in for the chat SDK's call kit (EaseCallKit, not served by Maven Central): a call signalling event (BaseEvent).
package com.imadapter.easecallkit.event;

/** A call signal forwarded between users; callers only pass it on. */
public class BaseEvent {
}
