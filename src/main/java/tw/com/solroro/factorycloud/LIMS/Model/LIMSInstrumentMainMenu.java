/*
 * Adds to BaseJson a list of instrument menus, null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSInstrumentMainMenu extends BaseJson {
    public List<LIMSInstrumentMenu> data;
}
