/*
 * Numeric helpers: roundToInt rounds halves away from zero, getLevelValue maps a level string from
 * 0 to 12 onto a fixed decimal string, and computeIndex evaluates piecewise formulas over
 * temperature, wind and humidity strings and returns the rounded result as text through
 * roundToInt.
 */
package cn.belletor.cig.uair2.app;

public class AqiCalculator {
    /**
     * Truncates toward zero and compares the remainder: 2.5 gives 3, 2.4 gives 2, -2.5 gives -3,
     * -2.4 gives -2, and 0 takes the else branch and stays 0.
     */
    public static int roundToInt(double x)
    {
        if (x > 0)
        {
            int y = (int)x;
            if (x - (y + 0.5F) >= 0)
            {
                return y + 1;
            }
            else
            {
                return y;
            }

        }
        else
        {
            int y = (int)x;
            if (x - (y - 0.5F) <= 0)
            {
                return y - 1;
            }
            else
            {
                return y;
            }
        }
    }

    public static String getLevelValue(String level)
    {
        double aqi = 0;
        // Non-numeric text throws NumberFormatException, and a number outside 0 to 12 leaves aqi
        // at 0, giving 0.0; level 5 gives 9.35.
        switch (Integer.parseInt(level))
        {
            case 0:
                aqi = 0.1;
                break;
            case 1:
                aqi = 0.9;
                break;
            case 2:
                aqi = 2.45;
                break;
            case 3:
                aqi = 4.4;
                break;
            case 4:
                aqi = 6.7;
                break;
            case 5:
                aqi = 9.35;
                break;
            case 6:
                aqi = 12.3;
                break;
            case 7:
                aqi = 15.5;
                break;
            case 8:
                aqi = 18.95;
                break;
            case 9:
                aqi = 22.6;
                break;
            case 10:
                aqi = 26.45;
                break;
            case 11:
                aqi = 30.55;
                break;
            case 12:
                aqi = 34.8;
                break;
        }

        return "" + aqi;
    }

    public static String computeIndex(String temp, String wind, String humi) {
        String res = "";
        try {

            double t = Double.parseDouble(temp);
            double w = Double.parseDouble(wind);
            // Humidity arrives as a percentage and becomes a fraction, so 50 is 0.5; the outer
            // branches split it at 0.4 and 0.6.
            double h = Double.parseDouble(humi)/100;

            double rd = 0;

            if (h >= 0.4 && h < 0.6 )
            {
                // For t of 23 or more, (t - 15) / 10 is at least 0.8, so Math.pow never gets a
                // negative base.
                if (t >= 23)
                {
                    rd = t * Math.pow( (t-15)/10, 1.0/3) - Math.abs(23 - t) * Math.sqrt(w) / 2.5;
                }
                else if (t >= 8 && t < 23)
                {
                    rd = t - Math.abs(23 - t) * Math.sqrt(w) / 6;
                }
                else
                {
                    rd = t - Math.sqrt(w) * 4;
                }
            }
            else if (h >= 0.6)
            {
                if (t >= 23)
                {
                    rd = t * Math.pow((t - 15) / 10, 1.0 / 3) + 1 * (t - 23) * (h - 0.6 ) - Math.abs(t - 23) * Math.sqrt(w) / 2.5;
                }
                else if (t >= 8 && t < 23)
                {
                    rd = t + 0.5 * (23 - t) * (h - 0.6) - Math.abs(23 - t) * Math.sqrt(w) / 6;
                }
                else
                {
                    rd = t - 18 * (h - 0.6) - Math.sqrt(w) * 4;
                }
            }
            else
            {
                if (t >= 23)
                {
                    rd = t * Math.pow((t - 15) / 10, 1.0 / 3) - 1 * (t - 23) * (0.4 - h) - Math.abs(23 - t) * Math.sqrt(w) / 2.5;
                }
                else if (t >= 8 && t < 23)
                {
                    rd = t - 0.5 * (23 - t) * (0.4 - h) - Math.abs(23 - t) * Math.sqrt(w) / 6;
                }
                else
                {
                    rd = t - 18 * (0.4 - h) - Math.sqrt(w) * 4;
                }
            }

            System.out.print(rd);

            // Example: temp 30, wind 4, humidity 50: 30 * 1.5^(1/3) ≈ 34.34 minus 7 * 2 / 2.5 =
            // 5.6 gives 28.74, rounded to 29.
            int index = roundToInt(rd);
            System.out.println("    " + index);
            res = index + "";

        } catch (Exception ex) {

            // Any parse failure, null input included, returns empty text instead of a number.
            res = "";//表示获取失败

        }
        return res;
    }
}
