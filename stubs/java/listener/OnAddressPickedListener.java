// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package listener;

import region.City;
import region.District;
import region.Province;
import region.Street;

/** Told which address the user picked. */
public interface OnAddressPickedListener {

    void onAddressPicked(Province province, City city, District county, Street street);
}
