/*
 * SOP file entry linked back by SOPId, with an int FileSize and separate name and extension
 * strings.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTSOPDetailfiles {
//<SOP檔案列表>

    public int id = 0;
    public int SOPId = 0;
    public String Guid = "";
    public String FileType = "";
    public String FileName = "";
    public int FileSize = 0;
    public String FileExt = "";
}
