/*
 * Holds one constant, activity_main, with value 0x7f0b0000.
 */
package cn.mitadex.music_dq;

public final class R$menu {
    public static final int activity_main = 0x7f0b0000;
}
