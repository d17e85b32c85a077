/*
 * Device file entry linked by DeviceID, with an int FileSize and separate name and extension
 * strings.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTEquipmentDetailfiles {
//<LY檔案列表>

    public int DeviceID = 0;
    public String Guid = "";
    public int id = 0;
    public String FileType = "";
    public String FileName = "";
    public int FileSize = 0;
    public String FileExt = "";
}
