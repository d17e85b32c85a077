package tw.com.solroro.factorycloud;

//建立App主要資料夾
public class BuildDir {
    public void BuildMainDir() {
        new CreatePackage().CreatePackage(App.sInstance);
    }
}
