/*
 * One coal entry: integer Position, boxed Double Value, and string date, type, vendor, country and
 * edit time.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTCoalDistributionMenuitem {
    //API "result" "data" "coalList"
    public int id = 0;
    public String DateTime = "";
    public String CoalType = "";
    public Double Value = 0.0;
    public int Position = 0;
    public String Vender = "";
    public String Country = "";
    public String EditTime = "";
}
