// Stands in for the device-id provider interface (obfuscated z2.a_2) of the SDK configured by y2.a_2; not served by Maven Central.
package z2;

import androidx.annotation.NonNull;

public interface a_2 {
    @NonNull
    String get();
}
