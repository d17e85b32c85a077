/*
 * Holds one named series with a color string and its values stored as strings in a list that
 * starts empty.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCStatisticMenuitem extends BaseJson {
    public String NAME = "";
    public String COLOR = "";
    public List<String> VALUES = new ArrayList();
}
