/*
 * Describes one form cell: its id and type, display flags, title and tip text, the entered or
 * chosen values, key-value rows, options, dynamic search entries and attached files. The
 * constructor gives every string, flag, count and list a non-null default, while optionFont,
 * inputConfig and titleFont stay null.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCDynamicFormCells
{
    public FPCDynamicFormCells()
    {
        id = "";
        type = "";
        // required and isRequired are separate boxed flags, and both start false because unboxing
        // a null Boolean throws.
        required = false;
        isShowTip = false;
        isRequired = false;
        isReadOnly = false;
        tip = "";
        iconURL = "";
        count = 0;
        actionTip = "";
        actions = new ArrayList<FPCDynamicFormActions>();
        title = "";
        keyValueArray = new ArrayList<FPCDynamicFormkeyValueArray>();
        options = new ArrayList<FPCDynamicFormOptions>();
        textValue = "";
        inputValue = "";
        choiceValue = new ArrayList<Integer>();
        choiceValueId = new ArrayList<FPCDynamicFormChoiceValueId>();
        dynamicField = new ArrayList<FPCDynamicSearchMainMenu>();
        fileList = new ArrayList<FPCDynamicFormDynamicfileList>();
        isSelect = false;
        isRemove = false;
    }

    public String id;
    public String type;
    public Boolean required;
    public Boolean isShowTip;
    public Boolean isRequired;
    public Boolean isReadOnly;
    public String tip;
    public String iconURL;
    public int count;
    public String actionTip;
    public List<FPCDynamicFormActions> actions;
    public String title;
    public List<FPCDynamicFormkeyValueArray> keyValueArray;
    public List<FPCDynamicFormOptions> options;
    public String textValue;
    public String inputValue;
    /**
     * choiceValue holds plain Integer choices, while choiceValueId wraps each id in an object;
     * this class keeps no link between the two lists.
     */
    public List<Integer> choiceValue;
    public  List<FPCDynamicFormChoiceValueId> choiceValueId;
    /**
     * Holds FPCDynamicSearchMainMenu entries rather than FPCDynamicFormDynamicField ones.
     */
    public List<FPCDynamicSearchMainMenu> dynamicField;
    public List<FPCDynamicFormDynamicfileList> fileList;
    /**
     * optionFont, inputConfig and titleFont have no default, so check them for null before reading
     * font or placeholder settings.
     */
    public FPCDynamicFormOptionFont optionFont;
    public FPCDynamicFormInputConfig inputConfig;
    public FPCDynamicFormTitleFont titleFont;
    public Boolean isSelect;
    public Boolean isRemove;


}
