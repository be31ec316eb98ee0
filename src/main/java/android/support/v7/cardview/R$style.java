/*
 * Integer identifiers for the card view style resources, with base, default, dark and light
 * variants.
 */
package android.support.v7.cardview;

public final class R$style {
    public static final int Base_CardView = 2131361939;
    public static final int CardView = 2131361929;
    public static final int CardView_Dark = 2131361985;
    public static final int CardView_Light = 2131361986;
}
