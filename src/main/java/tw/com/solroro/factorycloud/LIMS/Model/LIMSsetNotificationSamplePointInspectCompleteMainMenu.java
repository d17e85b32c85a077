/*
 * Extends BaseJson with one inner data object holding a sampling point's aid, location fields and
 * notify flag, each non-null by default.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSsetNotificationSamplePointInspectCompleteMainMenu extends BaseJson {

    public class data {
        public int aid = 0;
        public String PLANT = "";
        public String PLANT_UNIT = "";
        public String SAMPLING_POINT = "";
        public Boolean IS_NOTIFY = false;
    }

    public data data;
}
