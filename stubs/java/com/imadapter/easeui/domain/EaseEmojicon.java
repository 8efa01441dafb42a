// Stands in for the chat SDK's UI kit (EaseUI, not served by Maven Central): an emoji of the input menu (EaseEmojicon).
package com.imadapter.easeui.domain;

/** An emoji picked in the chat input menu; callers only pass it on. */
public class EaseEmojicon {
}
