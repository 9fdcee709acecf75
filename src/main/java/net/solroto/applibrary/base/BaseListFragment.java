package net.solroto.applibrary.base;

/**
 * 分页列表 Fragment，与 BaseListFragment_ 同一实现
 */
public abstract class BaseListFragment extends BaseListFragment_ {
}
