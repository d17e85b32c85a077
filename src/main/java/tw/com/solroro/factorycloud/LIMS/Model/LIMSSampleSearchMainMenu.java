/*
 * Extends BaseJson with a list of plant entries, each holding name fields and its nested plant
 * units, shaped like the sample below.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSampleSearchMainMenu extends BaseJson {

    /**
     * PLANT : FPC
     * chinese_plant_name : 南亞
     * PLANT_UNITS : [{"PLANT_UNIT":"FPC/MA/1","chinese_unit_name":"一廠公用設備","group_id":"FPC-MI1"}]
     */
    public List<LIMSSampleSearchMenu> data;
}
