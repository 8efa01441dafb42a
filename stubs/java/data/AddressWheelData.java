// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package data;

import java.util.List;

import region.Province;

/** The provinces a four-level address wheel shows, and from which level on (0: all four levels). */
public class AddressWheelData {

    private final List<Province> provinces;
    private final int addressLevel;

    public AddressWheelData(List<Province> provinces, int addressLevel) {
        this.provinces = provinces;
        this.addressLevel = addressLevel;
    }

    public List<Province> getProvinces() {
        return provinces;
    }

    public int getAddressLevel() {
        return addressLevel;
    }
}
