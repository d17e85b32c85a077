/*
 * Extends BaseJson with one inner data object carrying a sampling point's notify flag, aid, plant,
 * plant unit, analysis and component fields.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSampleNotificationPlantUnitSampleResultSet extends BaseJson {
    public class data {

        public Boolean IS_NOTIFY = false;
        public int aid = 0;
        public String PLANT = "";
        public String PLANT_UNIT = "";
        public String SAMPLING_POINT = "";
        public String ANALYSIS = "";
        public String COMPONENT = "";
    }

    public data data;
}
