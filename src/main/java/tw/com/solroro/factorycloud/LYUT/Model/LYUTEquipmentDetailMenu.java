/*
 * Full detail for one device: identity, coordinates as strings, picture and file URL fields, plus
 * lists of attributes, files, maintenance records and spare parts, each null until assigned.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

//[LY檔案大小] (B)
public class LYUTEquipmentDetailMenu {
    public int DeviceID = 0;
    public String Name = "";
    public String Longitude = "";
    public String Latitude = "";
    public String DeviceNum = "";
    public String type = "";
    public String PicGuid = "";
    public String PicExt = "";
    public String PicName = "";
    public String fileURL = "";
    public List<String> EQNO;
    public List<LYUTEquipmentDetailattributes> attributes;
    public List<LYUTEquipmentDetailfiles> files;
    public List<LYUTEquipmentDetailmaintenance> maintenance;
    public List<LYUTEquipmentDetailspare> spare;
}
