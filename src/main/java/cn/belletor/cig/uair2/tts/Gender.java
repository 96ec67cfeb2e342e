/*
 * String constants for the two gender values, "Male" and "Female".
 */
package cn.belletor.cig.uair2.tts;

public class Gender {
    public final static String Male = "Male";
    public final static String Female = "Female";
}
