// Stands in for the chat SDK's UI kit (EaseUI, not served by Maven Central): the base of its screens (EaseBaseActivity).
package com.imadapter.easeui.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the kit's screens; subclasses set their own content. */
public class EaseBaseActivity extends AppCompatActivity {
}
