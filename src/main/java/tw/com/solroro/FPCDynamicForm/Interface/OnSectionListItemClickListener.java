/*
 * Callback that reports a clicked view with its section title, row and position.
 */
package tw.com.solroro.FPCDynamicForm.Interface;

import android.view.View;

public interface OnSectionListItemClickListener {
    void onClick(View v, String sectionTitle, int row, int position);
}
