/*
 * One plant with its display name, an isSelect flag, and its MLAESQCTOP20Menuitem rows in
 * TAGNAMES.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

import java.util.List;

public class MLAESQCTOP20Menu {
    public String PLANT = "";
    public String CHINESE_PLANT_NAME = "";
    public Boolean isSelect = false;
    public List<MLAESQCTOP20Menuitem> TAGNAMES;
}
