/*
 * Holds a fixed table of public int constants, each bound to a name, with no methods that read or
 * change them; other code reaches them only as static fields such as R$anim.abc_fade_in. Every
 * value begins with 0x7f01, so none can equal a constant in the sibling tables, whose values begin
 * with 0x7f02, 0x7f05 or 0x7f08.
 */
package com.valroro.particle;

/** @noinspection unused*/
public final class R$anim {
    /**
     * Private and empty, so no instance is ever made; every member is static and needs none.
     */
    private R$anim() {
    }

    /**
     * A static final int set to a literal is a compile-time constant, so javac copies the number
     * into each class that reads it. Changing a value here reaches those classes only once they
     * are recompiled. The same rule lets these fields serve as switch case labels. The first
     * twelve values run 0x7f010000 to 0x7f01000b in steps of one.
     */
    public static final int abc_fade_in = 0x7f010000;

    public static final int abc_fade_out = 0x7f010001;

    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

    public static final int abc_popup_enter = 0x7f010003;

    public static final int abc_popup_exit = 0x7f010004;

    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

    public static final int abc_slide_in_bottom = 0x7f010006;

    public static final int abc_slide_in_top = 0x7f010007;

    public static final int abc_slide_out_bottom = 0x7f010008;

    public static final int abc_slide_out_top = 0x7f010009;

    public static final int abc_tooltip_enter = 0x7f01000a;

    public static final int abc_tooltip_exit = 0x7f01000b;

    /**
     * The values are not contiguous: abc_tooltip_exit is 0x7f01000b and this one is 0x7f01000d, so
     * nothing here takes 0x7f01000c. No constant can be derived by adding one to another.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000d;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000e;

    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01000f;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010010;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010011;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010012;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010013;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010014;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010015;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010016;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010017;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010018;

    public static final int design_bottom_sheet_slide_in = 0x7f010019;

    public static final int design_bottom_sheet_slide_out = 0x7f01001a;

    public static final int design_snackbar_in = 0x7f01001b;

    public static final int design_snackbar_out = 0x7f01001c;

    /**
     * The values skip again: design_snackbar_out is 0x7f01001c and this is 0x7f01001f. From here
     * they step by one to 0x7f01002c.
     */
    public static final int fragment_fast_out_extra_slow_in = 0x7f01001f;

    public static final int linear_indeterminate_line1_head_interpolator = 0x7f010020;

    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010021;

    public static final int linear_indeterminate_line2_head_interpolator = 0x7f010022;

    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f010023;

    public static final int m3_bottom_sheet_slide_in = 0x7f010024;

    public static final int m3_bottom_sheet_slide_out = 0x7f010025;

    public static final int m3_motion_fade_enter = 0x7f010026;

    public static final int m3_motion_fade_exit = 0x7f010027;

    public static final int m3_side_sheet_slide_in = 0x7f010028;

    public static final int m3_side_sheet_slide_out = 0x7f010029;

    public static final int mtrl_bottom_sheet_slide_in = 0x7f01002a;

    public static final int mtrl_bottom_sheet_slide_out = 0x7f01002b;

    /**
     * This is the highest value. Throughout the table, values rise in declaration order, which is
     * also the alphabetical order of the names.
     */
    public static final int mtrl_card_lowers_interpolator = 0x7f01002c;
}
