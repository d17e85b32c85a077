/*
 * Groups sampling-point items under a plant and its Chinese name, with a selection flag starting
 * false.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

public class LIMSSQCTOP10Menu {
    public Boolean isSelect = false;
    public String PLANT = "";
    public String CHINESE_PLANT_NAME = "";
    public List<LIMSSQCTOP10Menuitem> SAMPLING_POINTS;
}
