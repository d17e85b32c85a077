/*
 * Adds to BaseJson a timestamp list and five lists of named series: one for all types and one each
 * for A through D. All six lists start empty, so they can be appended to without a null check.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCStatisticMenu extends BaseJson {
    public List<Long> TIMESTAMP = new ArrayList();
    public List<LIMSSQCStatisticMenuitem> TYPE_ALL = new ArrayList();
    public List<LIMSSQCStatisticMenuitem> TYPE_A = new ArrayList();
    public List<LIMSSQCStatisticMenuitem> TYPE_B = new ArrayList();
    public List<LIMSSQCStatisticMenuitem> TYPE_C = new ArrayList();
    public List<LIMSSQCStatisticMenuitem> TYPE_D = new ArrayList();
}
