// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package loader;

import androidx.annotation.NonNull;

import data.AddressDataSource;

/** Loads address data and hands the parsed provinces to the callback. */
public interface AddressProvider {

    void provide(@NonNull AddressLoadCallback callback, @NonNull AddressDataSource dataSource);
}
