package cn.ixvezo.calendar.bean.city;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One province of assets/province.json: its name and its cities, each city with its areas.
 */
public class JsonBean implements IPickerViewData {
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "city")
    private List<CityBean> cityList;

    /**
     * The province name, shown in the first column of the city picker.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "area")
        private List<String> area;

        public String getName() {
            return name;
        }

        /**
         * May be null when the city has no areas.
         */
        public List<String> getArea() {
            return area;
        }
    }
}
