/*
 * Groups instrument data rows under one EQP string; the list starts null.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

public class LIMSInstrumentMenu {
    public String EQP = "";
    public List<LIMSInstrumentMenuData> DATA;
}
