// Stands in for the configuration object (obfuscated y2.a_2) of a device-identity SDK that MyApplication.initImageConfig starts; the SDK is not served by Maven Central.
package y2;

public class a_2 {
    private boolean k;
    private boolean j;
    private z2.a_2 idProvider;

    /** First switch of the SDK (MyApplication turns it off). */
    public void k(boolean enabled) {
        this.k = enabled;
    }

    /** Second switch of the SDK (MyApplication turns it off). */
    public void j(boolean enabled) {
        this.j = enabled;
    }

    /** Where the SDK reads the device id from, each time it needs it. */
    public void i(z2.a_2 idProvider) {
        this.idProvider = idProvider;
    }
}
