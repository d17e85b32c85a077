/*
 * Callback that receives a clicked item's position together with its Functions entry.
 */
package tw.com.solroro.FPCDynamicForm.Interface;

import tw.com.solroro.FPCDynamicForm.Model.Functions;

public interface OnMenuItemClickListener {
    void onClick(int position, Functions data);
}
