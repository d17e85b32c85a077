/*
 * Adds to BaseJson a list of plant menus, null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCTOP10MainMenu extends BaseJson {
    public List<LIMSSQCTOP10Menu> data;
}
