/*
 * BaseJson envelope whose data field lists MLAESQCTOP20Menu entries.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class MLAESQCTOP20MainMenu extends BaseJson {
    public List<MLAESQCTOP20Menu> data;
}
