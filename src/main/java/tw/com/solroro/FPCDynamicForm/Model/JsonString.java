/*
 * Declares an empty class with no fields or methods.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class JsonString
{

}
