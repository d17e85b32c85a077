package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSampleNotificationPlantUnitSampleResultMainMenu extends BaseJson {
    /**
     * This inner class is non-static, so each instance needs an enclosing object. The field below
     * uses the name data for both its type and itself.
     */
    public class data {
        public String PLANT = "";
        public String PLANT_UNIT = "";
        public String SAMPLING_POINT = "";

        /**
         * IS_NOTIFY : true
         * SAMPLING_POINT : 53TOFO60
         * ANALYSIS : 0x12
         * COMPONENT_NAME : TOTMPSG
         * MIN_LIMIT : 35
         * MAX_LIMIT : 100
         * DESCRIPTION : 困高分子入電混維
         * UNITS : 公尺
         */
        public List<LIMSSampleNotificationPlantUnitSampleResultMenu> SAMPLE_RESULTS;
    }

    public data data;
}
