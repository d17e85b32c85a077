/*
 * Adds to BaseJson one sample record made of twelve strings plus a list of its component results,
 * which starts null.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSPlantUnitSampleSearchSampleResult extends BaseJson {
    public data data;

    /**
     * This is an inner, non-static class, so creating one with new needs an enclosing
     * LIMSPlantUnitSampleSearchSampleResult instance. The field above uses the same name, data, as
     * this type.
     */
    public class data {
        public String ID_NUMERIC = "";
        public String PLANT = "";
        public String PLANT_UNIT = "";
        public String CHINESE_UNIT_NAME = "";
        public String SAMPLING_POINT = "";
        public String SAMPLE_TYPE = "";
        public String SAMPLE_NAME = "";
        public String DESCRIPTION = "";
        public String SAMPLED_DATE = "";
        public String DATE_COMPLETED = "";
        public String DATERESAVAIL = "";
        public String LOT_NO = "";
        public List<LIMSPlantUnitSampleSearchSampleItemResult> SAMPLE_RESULTS;
    }
}
