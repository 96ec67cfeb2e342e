package cn.belletor.cig.uair2.service;

/**
 * 该空类作为占位类
 */
class PlaceholderHolder {
}
