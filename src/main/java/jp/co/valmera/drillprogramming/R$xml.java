/*
 * Maps each XML resource name to its integer id. The ids share the upper half 0x7f16, and the low
 * half counts from 0x0000 to 0x000a in name order.
 */
package jp.co.valmera.drillprogramming;

public final class R$xml {
    public static final int com_android_billingclient_phenotype = 0x7f160000;
    public static final int filepaths = 0x7f160001;
    /**
     * Names sort by character, so a digit-bearing name such as m3_... comes before
     * m3expressive_... because '_' sorts before 'e'.
     */
    public static final int ga_ad_services_config = 0x7f160002;
    public static final int image_share_filepaths = 0x7f160003;
    public static final int m3_button_group_child_size_change = 0x7f160004;
    public static final int m3_split_button_inner_corner_size_state_list = 0x7f160005;
    public static final int m3expressive_button_shape_state_list = 0x7f160006;
    public static final int m3expressive_connected_buttons_inner_corner_size_state_list = 0x7f160007;
    public static final int network_security_config = 0x7f160008;
    public static final int qk_ad = 0x7f160009;
    public static final int qk_feature_firebase_remote_config_defaults = 0x7f16000a;

    private R$xml() {
    }
}
