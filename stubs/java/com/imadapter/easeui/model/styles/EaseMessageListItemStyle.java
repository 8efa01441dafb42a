// Stands in for the chat SDK's UI kit (EaseUI, not served by Maven Central): the style of message rows (EaseMessageListItemStyle).
package com.imadapter.easeui.model.styles;

/** How message rows are shown; callers only pass it on. */
public class EaseMessageListItemStyle {
}
