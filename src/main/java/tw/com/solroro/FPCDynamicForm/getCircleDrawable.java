/*
 * Builds a filled 150x150 circle whose red channel is taken from the name's GBK URL encoding, with
 * green and blue fixed at 65. A single space uses a fixed encoded string instead of encoding the
 * name. If the encoded form is shorter than six characters, the circle is grey (65, 65, 65). Each
 * call replaces the shared static drawable and returns it. encode turns every byte of a string
 * into two uppercase hex digits.
 */
package tw.com.solroro.FPCDynamicForm;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class getCircleDrawable {

    /**
     * Static, so every instance shares it and each call overwrites the previous result.
     */
    private static ShapeDrawable drawable;

    private static String hexString="0123456789ABCDEF";
    String GBK="";

    public ShapeDrawable getCircleDrawable(String name) {
        try {

            if (name.equals(" ")) {

            GBK =null;

            GBK = "%85%C7";

            Log.v("getGBK", name);
            Log.v("getGBK", GBK);

            OvalShape one = new OvalShape();

            drawable = new ShapeDrawable(one);

            drawable.setIntrinsicWidth(150);

            drawable.setIntrinsicHeight(150);

            if (GBK.length()>= 6) {
                // Unlike the other branch, the hex text from encode is parsed here as decimal.
                drawable.getPaint().setARGB(255, Integer.parseInt(encode(GBK.substring(4, 6))), 65, 65);
            } else {
                drawable.getPaint().setARGB(255, 65, 65, 65);
            }

            drawable.getPaint().setStyle(Paint.Style.FILL);

            drawable.getPaint().setStrokeWidth(2.0f);
            }
            else {
                GBK =null;


                // Characters outside ASCII letters and digits become %XX escapes, so the
                // six-character check mostly passes for non-ASCII names; "ab" stays "ab" and gives
                // grey.
                GBK = URLEncoder.encode(name, "GBK");

                Log.v("getGBK", name);
                Log.v("getGBK", GBK);

                OvalShape one = new OvalShape();

                drawable = new ShapeDrawable(one);

                drawable.setIntrinsicWidth(150);

                drawable.setIntrinsicHeight(150);

                if (GBK.length()>= 6) {
                    // Characters 4–5 of the encoded name are hex-encoded byte by byte and parsed
                    // in base 16; for "abcdef" the substring "ef" becomes "6566", which parses to
                    // 25958.
                    drawable.getPaint().setARGB(255, Integer.parseInt(encode(GBK.substring(4, 6)), 16), 65, 65);
                } else {
                    drawable.getPaint().setARGB(255, 65, 65, 65);
                }

                drawable.getPaint().setStyle(Paint.Style.FILL);

                drawable.getPaint().setStrokeWidth(2.0f);
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }

        // If GBK is unsupported, the exception is only printed, and the previous drawable, or null
        // on a first call, is returned.
        return drawable;
    }

    // Convert the string's bytes to a HEX string
    public static String encode(String str) {
        // getBytes uses the platform default charset, so each char maps to its encoded bytes; "ef"
        // gives 0x65 and 0x66.
        byte[] bytes = str.getBytes();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble is shifted down to 0–15 to index hexString, then the low nibble
            // follows, so 0x65 yields "65".
            sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
            sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));
        }
        return sb.toString();
    }

}
