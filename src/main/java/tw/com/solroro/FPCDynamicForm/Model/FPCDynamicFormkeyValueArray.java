/*
 * Describes one key row by title, font size and color. It is Serializable, so it can be stored
 * inside serialized FPCDynamicSearchMainMenu lists.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import java.io.Serializable;

/**
 * 為三層JSON結構 (項目 --> 鍵 --> 值)，第一層為該項目底下的鍵
 */
public class FPCDynamicFormkeyValueArray implements Serializable
{
    public FPCDynamicFormkeyValueArray()
    {
        title = "";
        // Size defaults to 14, unlike the three font classes, which start at 0.
        size = 14;
        color = "";
    }
    public String title;
    public int size;
    public String color;

}
