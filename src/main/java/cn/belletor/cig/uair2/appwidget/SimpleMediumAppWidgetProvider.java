package cn.belletor.cig.uair2.appwidget;

/**
 * 4x2小部件, 与4x1一样由AppwidgetService填充.
 */
public class SimpleMediumAppWidgetProvider extends SimpleSmallAppWidgetProvider {
}
