/*
 * Integer identifiers for the card view dimension resources: compat shadow inset, default
 * elevation and default radius.
 */
package android.support.v7.cardview;

public final class R$dimen {
    public static final int cardview_compat_inset_shadow = 2131296357;
    public static final int cardview_default_elevation = 2131296358;
    public static final int cardview_default_radius = 2131296359;
}
