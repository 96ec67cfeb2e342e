/*
 * Empty final class with no members, fields or methods.
 */
package cn.belletor.cig.uair2;

public final class AppMarker {
}
