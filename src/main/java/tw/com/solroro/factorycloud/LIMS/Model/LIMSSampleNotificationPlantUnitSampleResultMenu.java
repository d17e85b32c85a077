package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSSampleNotificationPlantUnitSampleResultMenu {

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

    public Boolean IS_NOTIFY = false;
    public String SAMPLING_POINT = "";
    public String ANALYSIS = "";
    public String COMPONENT_NAME = "";
    /**
     * The limits are strings, so parse them before comparing. As strings, "100" sorts before "35".
     */
    public String MIN_LIMIT = "";
    public String MAX_LIMIT = "";
    public String DESCRIPTION = "";
    public String UNITS = "";
}
