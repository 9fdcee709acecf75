/*
 * Callback that FlowTagLayout calls with the adapter positions of the selected tags.
 */
package net.solroto.applibrary.flowtag;

import java.util.List;

/**
 * 标签选择回调：selectedList 为选中标签在适配器中的位置
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
