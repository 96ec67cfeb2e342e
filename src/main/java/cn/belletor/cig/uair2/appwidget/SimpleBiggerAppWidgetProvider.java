package cn.belletor.cig.uair2.appwidget;

/**
 * 4x3小部件, 与4x1一样由AppwidgetService填充.
 */
public class SimpleBiggerAppWidgetProvider extends SimpleSmallAppWidgetProvider {
}
