/*
 * One person in a duty list, holding their list of date ranges.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPFormDutyPersonListMenu {

    public int aid = 0;
    public String name = "";
    public List<CFPFormDutyPersonListMenuItem> dateList;
}
