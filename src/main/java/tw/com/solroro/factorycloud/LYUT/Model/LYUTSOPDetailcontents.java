/*
 * One title and content pair, both strings defaulting to empty.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTSOPDetailcontents {
//	<說明>

    public String fieldTitle = "";
    public String fieldContent = "";
}
