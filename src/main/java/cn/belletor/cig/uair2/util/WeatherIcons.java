/*
 * Maps a city identifier to a drawable resource for the city's icon, in two schemes.
 * getWeatherIcon matches cityCode by prefix, with some prefixes of 5 characters and some of 7.
 * getCityIcon matches a short id exactly. The two methods differ on empty input and share only
 * part of their drawables. Neither method keeps state.
 */
package cn.belletor.cig.uair2.util;

import android.text.TextUtils;

import cn.belletor.cig.uair2.R;

public class WeatherIcons {
    public static int getWeatherIcon(String cityCode) {
        // Null or empty input returns 0 here, while getCityIcon returns icon_other_city for the
        // same input, so callers must handle 0 separately.
        if (TextUtils.isEmpty(cityCode)) {
            return 0;
        } else if (cityCode.startsWith("10101")) {
            return R.drawable.icon_beijing;
        } else {
            // Matching is by startsWith, so any longer code with a listed prefix matches. For
            // example, "1012806..." gives icon_shenzhen, while "1012802..." matches neither
            // 1012801 nor 1012806 and falls through.
            if (cityCode.startsWith("10132")) {
                return R.drawable.icon_hk;
            }
            if (cityCode.startsWith("10104")) {
                return R.drawable.icon_chongqing;
            }
            if (cityCode.startsWith("1011101")) {
                return R.drawable.icon_xian;
            }
            if (cityCode.startsWith("1012701")) {
                return R.drawable.icon_chengdu;
            }
            if (cityCode.startsWith("1012101")) {
                return R.drawable.icon_hangzhou;
            }
            if (cityCode.startsWith("1012801")) {
                return R.drawable.icon_guangzhou;
            }
            if (cityCode.startsWith("10102")) {
                return R.drawable.icon_shanghai;
            }
            if (cityCode.startsWith("10103")) {
                return R.drawable.icon_tianjin;
            }
            if (cityCode.startsWith("1011901")) {
                return R.drawable.icon_nanjing;
            }
            if (cityCode.startsWith("1011801")) {
                return R.drawable.icon_zhengzhou;
            }
            if (cityCode.startsWith("1013101")) {
                return R.drawable.icon_haikou;
            }
            if (cityCode.startsWith("1012806")) {
                return R.drawable.icon_shenzhen;
            }
            if (cityCode.startsWith("1010901")) {
                return R.drawable.icon_shijiazhuang;
            }
            if (cityCode.startsWith("1012401")) {
                return R.drawable.icon_nanchang;
            }
            if (cityCode.startsWith("1012501")) {
                return R.drawable.icon_changsha;
            }
            if (cityCode.startsWith("1012001")) {
                return R.drawable.icon_wuhan;
            }
            if (cityCode.startsWith("1012201")) {
                return R.drawable.icon_hefei;
            }
            if (cityCode.startsWith("1013001")) {
                return R.drawable.icon_nanning;
            }
            if (cityCode.startsWith("1010501")) {
                return R.drawable.icon_haerbin;
            }
            // Any non-empty code without a listed prefix gets icon_other_city. icon_xian,
            // icon_hangzhou, icon_zhengzhou and several others are reachable only through this
            // method.
            return R.drawable.icon_other_city;
        }
    }

    /**
     * Compares the whole id with equals, so leading zeros matter. "1" or " 001" do not match "001"
     * and get the default icon_other_city. Because each test is exact equality, the order of the
     * branches does not matter.
     */
    public static int getCityIcon(String cityid) {
        int weatherIcon = R.drawable.icon_other_city;
        if (TextUtils.isEmpty(cityid)) {
            return weatherIcon;
        }
        // icon_ningbo, icon_baoding, icon_tangshan and the other Hebei-named drawables below are
        // reachable only through this method.
        if (cityid.equals("001")) {
            weatherIcon = R.drawable.icon_beijing;
        } else if (cityid.equals("002")) {
            weatherIcon = R.drawable.icon_shanghai;
        } else if (cityid.equals("003")) {
            weatherIcon = R.drawable.icon_wuhan;
        } else if (cityid.equals("004")) {
            weatherIcon = R.drawable.icon_shenzhen;
        } else if (cityid.equals("005")) {
            weatherIcon = R.drawable.icon_ningbo;
        } else if (cityid.equals("006")) {
            weatherIcon = R.drawable.icon_tianjin;
        } else if (cityid.equals("007")) {
            weatherIcon = R.drawable.icon_chongqing;
        } else if (cityid.equals("008")) {
            weatherIcon = R.drawable.icon_chengdu;
        } else if (cityid.equals("009")) {
            weatherIcon = R.drawable.icon_guangzhou;
        } else if (cityid.equals("010")) {
            weatherIcon = R.drawable.icon_hk;
        } else if (cityid.equals("050")) {
            weatherIcon = R.drawable.icon_nanjing;
        } else if (cityid.equals("017")) {
            weatherIcon = R.drawable.icon_baoding;
        } else if (cityid.equals("013")) {
            weatherIcon = R.drawable.icon_tangshan;
        } else if (cityid.equals("022")) {
            weatherIcon = R.drawable.icon_langfang;
        } else if (cityid.equals("019")) {
            weatherIcon = R.drawable.icon_zhangjiakou;
        } else if (cityid.equals("020")) {
            weatherIcon = R.drawable.icon_chengde;
        } else if (cityid.equals("021")) {
            weatherIcon = R.drawable.icon_cangzhou;
        } else if (cityid.equals("011")) {
            weatherIcon = R.drawable.icon_shijiazhuang;
        } else if (cityid.equals("014")) {
            weatherIcon = R.drawable.icon_qinhuangdao;
        } else if (cityid.equals("023")) {
            weatherIcon = R.drawable.icon_hengshui;
        } else if (cityid.equals("016")) {
            weatherIcon = R.drawable.icon_xingtai;
        } else if (cityid.equals("015")) {
            weatherIcon = R.drawable.icon_handan;
        }
        return weatherIcon;
    }
}
