package net.solroto.applibrary.base;

/**
 * 与 BaseViewPagerActivity_Smart_Normal 同一实现
 */
public abstract class BaseViewPagerActivity_Smart_Normal_ extends BaseViewPagerActivity_Smart_Normal {
}
