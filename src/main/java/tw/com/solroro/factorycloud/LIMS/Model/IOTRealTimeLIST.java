/*
 * Holds one real-time reading: identifiers, a date string and two long timestamps, a value with
 * unit and status, four limit values, preformatted value and range texts, and two display flags
 * that start false.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class IOTRealTimeLIST {
    public String INSTRU_NO = "";
    public String DATE = "";
    public long TIMESTAMP = 0L;
    public long TIMESTAMP2 = 0L;
    public String EQP = "";
    public String DEVICE = "";
    public String COMPONENT = "";
    public Double VALUE = 0.0;
    public String UNIT = "";
    public String STATUS = "";
    public Double VALUE_H_L = 0.0;
    public Double VALUE_L_L = 0.0;
    public Double ALG_H_L = 0.0;
    public Double ALG_L_L = 0.0;
    public String ALG_SET = "";
    public String VALUE_TEXT = "";
    public String RANGE_TEXT = "";
    /**
     * These flags are boxed Boolean, so they can be set to null, and unboxing a null one throws
     * NullPointerException.
     */
    public Boolean SHOW_RANGE_FLAG = false;
    public Boolean SHOW_ALG_FLAG = false;
}
