// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package region;

import java.util.ArrayList;
import java.util.List;

/** A district or county of a city, with its streets. */
public class District extends Street {

    private List<Street> streetList = new ArrayList<>();

    public District() {
    }

    public District(String code, String name) {
        super(code, name);
    }

    public List<Street> getStreetList() {
        return streetList;
    }

    public void setStreetList(List<Street> streetList) {
        this.streetList = streetList;
    }
}
