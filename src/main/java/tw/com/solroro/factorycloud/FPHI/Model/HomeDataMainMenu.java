/*
 * Gson model of the home summary reply: a result code and counts for each form type.
 */
package tw.com.solroro.factorycloud.FPHI.Model;

import java.util.ArrayList;
import java.util.List;

//首頁各表單類型(1估算呈核表 2報價單 3售價核定表)的狀態數量
public class HomeDataMainMenu {
    public String result = "";
    public List<HomeDataMenu> data = new ArrayList<HomeDataMenu>();
}
