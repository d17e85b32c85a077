package tw.com.solroro.factorycloud.QRCode;

//停車作業授權掃瞄器（由停車作業清單對尚未授權的作業開啟）：掃瞄、授權與開啟作業同 CFPShutdownQRCodeScanner2
public class CFPShutdownQRCodeScanner extends CFPShutdownQRCodeScanner2 {
}
