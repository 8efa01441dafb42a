// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import region.City;
import region.District;
import region.Province;
import region.Street;

/**
 * Parses address data in the code/name/children JSON form (province, city, district, street, each
 * with "code", "name" and, above the last level, "children").
 */
public class AddressDataSource {

    public List<Province> parse(String json) {
        List<Province> provinces = new ArrayList<>();
        for (JsonElement p : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject po = p.getAsJsonObject();
            Province province = new Province(str(po, "code"), str(po, "name"));
            for (JsonElement c : children(po)) {
                JsonObject co = c.getAsJsonObject();
                City city = new City(str(co, "code"), str(co, "name"));
                for (JsonElement d : children(co)) {
                    JsonObject dobj = d.getAsJsonObject();
                    District district = new District(str(dobj, "code"), str(dobj, "name"));
                    for (JsonElement s : children(dobj)) {
                        JsonObject so = s.getAsJsonObject();
                        district.getStreetList().add(new Street(str(so, "code"), str(so, "name")));
                    }
                    city.getDistrictList().add(district);
                }
                province.getCityList().add(city);
            }
            provinces.add(province);
        }
        return provinces;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonArray children(JsonObject o) {
        return o.has("children") && o.get("children").isJsonArray() ? o.getAsJsonArray("children") : new JsonArray();
    }
}
