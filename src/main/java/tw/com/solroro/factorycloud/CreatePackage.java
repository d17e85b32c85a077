/*
 * Builds the app's storage paths into static fields and creates the folders. CreatePackage must
 * run first, because CreateBoilerAnalysisDir reads LYUTBoilerAnalysis, which it sets.
 */
package tw.com.solroro.factorycloud;

import android.content.Context;
import android.os.Environment;

import tw.com.solroro.factorycloud.Util.FactoryCloudBuildConfig;

//App 的資料夾路徑 (下載檔File在App的files內，由FileProvider分享)
public class CreatePackage {
    public static String AndroidPath = "";
    public static String filespath = "";
    public static String File = "";
    public static String LYUTBoilerAnalysis = "";

    //建立App資料夾，設定路徑
    public void CreatePackage(Context context) {
        String appPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FactoryCloud/data/" + FactoryCloudBuildConfig.APPLICATION_ID;
        filespath = appPath + "/files";
        // File lives in the app's internal files directory, unlike the other paths, which sit
        // under the shared Pictures directory.
        File = context.getFilesDir() + "/File";
        LYUTBoilerAnalysis = filespath + "/LYUTBoilerAnalysis";
        new java.io.File(appPath).mkdirs();
        new java.io.File(File).mkdirs();
    }

    //鍋爐分析資料夾
    public void CreateBoilerAnalysisDir(Context context) {
        new java.io.File(LYUTBoilerAnalysis).mkdirs();
    }
}
