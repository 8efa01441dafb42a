// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package region;

import java.util.ArrayList;
import java.util.List;

/** A province, with its cities. */
public class Province extends Street {

    private List<City> cityList = new ArrayList<>();

    public Province() {
    }

    public Province(String code, String name) {
        super(code, name);
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
