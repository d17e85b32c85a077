/*
 * BaseJson subclass that adds two URL strings and an update comment.
 */
package tw.com.solroro.factorycloud.Model;

public class AppUpdate extends  BaseJson{
    public String storeAppURL = "";
    public String webDownloadAppURL = "";
    public String updateComment = "";
}
