// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package loader;

import androidx.annotation.NonNull;

import java.util.List;

import region.Province;

/** Receives the provinces an AddressProvider loaded, on the main thread. */
public interface AddressLoadCallback {

    void onAddressItems(@NonNull List<Province> provinces);
}
