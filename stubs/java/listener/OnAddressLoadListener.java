// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package listener;

/** Told when an address picker starts and finishes loading its data. */
public interface OnAddressLoadListener {
}
