// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import data.AddressDataSource;
import region.Province;

/** Reads address JSON from one of the app's assets on a worker thread and parses it. */
public class AssetAddressProvider implements AddressProvider {

    private final Context context;
    private final String assetFileName;

    public AssetAddressProvider(@NonNull Context context, @NonNull String assetFileName) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.assetFileName = assetFileName;
    }

    @Override
    public void provide(@NonNull AddressLoadCallback callback, @NonNull AddressDataSource dataSource) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Province> provinces;
            try (InputStream in = context.getAssets().open(assetFileName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                provinces = dataSource.parse(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                provinces = new ArrayList<>();
            }
            List<Province> loaded = provinces;
            main.post(() -> callback.onAddressItems(loaded));
        }, "address-loader").start();
    }
}
