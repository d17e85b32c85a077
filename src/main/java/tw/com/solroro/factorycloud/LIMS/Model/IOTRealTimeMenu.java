/*
 * Carries five label texts that default to empty, plus a list of real-time readings that starts
 * null.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

public class IOTRealTimeMenu {
    public String VALUE_H_L_TEXT = "";
    public String VALUE_L_L_TEXT = "";
    public String ALG_H_L_TEXT = "";
    public String ALG_L_L_TEXT = "";
    public String ALG_SET_TEXT = "";
    public List<IOTRealTimeLIST> LIST;
}
