/*
 * Filled only by OkHttpUtils.deliver in the same package. deliver sets model or replaces modelList
 * depending on the shape of info.
 */
package net.solroto.okhttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析后的 info：对象或文本在 getModel()，数组在 getModelList()（没有数组时为空列表）
 */
public class ResultModel {

    Object model;

    List modelList = new ArrayList();

    public Object getModel() {
        return model;
    }

    public List getModelList() {
        return modelList;
    }
}
