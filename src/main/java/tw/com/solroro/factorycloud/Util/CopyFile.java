/*
 * Copies the data behind a Uri into a local file in CreatePackage.File and returns that file's
 * absolute path. handleRemoteFile takes the file name from a ContentResolver query and passes the
 * opened stream to copy, which delegates to the 4 KB buffer loop in copyLarge.
 */
package tw.com.solroro.factorycloud.Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import tw.com.solroro.factorycloud.CreatePackage;

public class CopyFile {

    public static int copy(InputStream input, OutputStream output)
            throws IOException {
        long count = copyLarge(input, output);
        // A count above Integer.MAX_VALUE, such as a 3 GB stream, is still copied in full, but the
        // method reports -1.
        if (count > Integer.MAX_VALUE) return -1;
        return (int)count;
    }

    public static long copyLarge(InputStream inStream, OutputStream outStream) throws IOException {
        byte[] buffer = new byte[4096];
        long totalSize = 0L;
        int len;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
            totalSize += len;
        }
        return totalSize;
    }

    public static String handleRemoteFile(Uri fileUri, Context context) throws IOException {
        Cursor returnCursor = context.getContentResolver().query(fileUri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        // getName keeps only the last path segment, so a display name of a/b.pdf becomes b.pdf.
        String fileName = new File(String.valueOf(returnCursor.getString(nameIndex))).getName();
        // These names would point at the target directory itself or at its parent, so they are
        // rejected.
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            throw new IOException("Invalid file name");
        }
        InputStream inStream = context.getContentResolver().openInputStream(fileUri);
        File newFile = new File(CreatePackage.File, fileName);
        // try-with-resources closes the output file even when copy throws.
        try (OutputStream outStream = new FileOutputStream(newFile)) {
            copy(inStream, outStream);
        }
        return newFile.getAbsolutePath();
    }

}
