/*
 * Holds one sample search row of eight strings. Because it declares only an eight-argument
 * constructor, Java gives it no no-argument constructor.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSPlantUnitSampleSearchMenu {
    public String PLANT = "";
    public String PLANT_UNIT = "";
    public String ID_NUMERIC = "";
    public String SAMPLE_TYPE = "";
    public String SAMPLE_NAME = "";
    public String SAMPLED_DATE = "";
    public String SAMPLING_POINT = "";
    public String STATUS = "";

    /**
     * Arguments map to fields by position alone, so swapping two strings such as SAMPLE_TYPE and
     * SAMPLE_NAME still compiles but stores them in the wrong fields; a null argument replaces the
     * empty-string default.
     */
    public LIMSPlantUnitSampleSearchMenu(String PLANT, String PLANT_UNIT, String ID_NUMERIC, String SAMPLE_TYPE, String SAMPLE_NAME, String SAMPLED_DATE, String SAMPLING_POINT, String STATUS) {
        this.PLANT = PLANT;
        this.PLANT_UNIT = PLANT_UNIT;
        this.ID_NUMERIC = ID_NUMERIC;
        this.SAMPLE_TYPE = SAMPLE_TYPE;
        this.SAMPLE_NAME = SAMPLE_NAME;
        this.SAMPLED_DATE = SAMPLED_DATE;
        this.SAMPLING_POINT = SAMPLING_POINT;
        this.STATUS = STATUS;
    }
}
