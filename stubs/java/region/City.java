// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package region;

import java.util.ArrayList;
import java.util.List;

/** A city of a province, with its districts. */
public class City extends Street {

    private List<District> districtList = new ArrayList<>();

    public City() {
    }

    public City(String code, String name) {
        super(code, name);
    }

    public List<District> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<District> districtList) {
        this.districtList = districtList;
    }
}
