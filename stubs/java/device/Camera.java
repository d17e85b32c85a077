// Stand-in for the device camera, shared by the code-scanner and Play Services Vision stand-ins:
// the picture "in front of the lens" is the PNG/JPEG file the system property factorycloud.camera.image names.
package device;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class Camera {
    /** The picture the camera sees now, or null when no picture is named or it can't be read. */
    public static LuminanceSource picture() {
        String path = System.getProperty("factorycloud.camera.image");
        if (path == null) return null;
        try {
            BufferedImage image = ImageIO.read(new File(path));
            if (image == null) return null;
            int w = image.getWidth(), h = image.getHeight();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            return new RGBLuminanceSource(w, h, pixels);
        } catch (Exception e) {
            return null;
        }
    }
}
