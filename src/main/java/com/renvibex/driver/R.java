package com.renvibex.driver;

public final class R {
    /**
     * Holds only int constants that name animation resources, so code can refer to them by name
     * instead of by raw number.
     */
    public static final class anim {
        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private anim() {
        }


        /**
         * Each id packs three fields. For 0x7f010000, 0x7f is the package, 0x01 is the resource type
         * shared by this whole class, and 0x0000 is the entry index. Entries run consecutively in name
         * order up to 0x33.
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
        public static final int activity_close = 0x7f01000c;
        public static final int activity_open = 0x7f01000d;
        public static final int ajx3_pull_to_refresh_anim = 0x7f01000e;
        public static final int amap_navi_anim_pop_bottom_enter = 0x7f01000f;
        public static final int amap_navi_anim_pop_bottom_exit = 0x7f010010;
        public static final int amap_navi_autonavi_bottom_in = 0x7f010011;
        public static final int amap_navi_autonavi_bottom_out = 0x7f010012;
        public static final int autonavi_bottom_in = 0x7f010013;
        public static final int autonavi_bottom_out = 0x7f010014;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010015;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010016;
        public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010017;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010018;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010019;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001a;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001b;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001c;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001d;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001e;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001f;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010020;
        public static final int design_bottom_sheet_slide_in = 0x7f010021;
        public static final int design_bottom_sheet_slide_out = 0x7f010022;
        public static final int design_snackbar_in = 0x7f010023;
        public static final int design_snackbar_out = 0x7f010024;
        public static final int mtrl_bottom_sheet_slide_in = 0x7f010025;
        public static final int mtrl_bottom_sheet_slide_out = 0x7f010026;
        public static final int mtrl_card_lowers_interpolator = 0x7f010027;
        public static final int photo_album_dismiss = 0x7f010028;
        public static final int photo_album_show = 0x7f010029;
        public static final int photo_anticipate_interpolator = 0x7f01002a;
        public static final int photo_overshoot_interpolator = 0x7f01002b;
        public static final int rp_anim_face_bottom_in = 0x7f01002c;
        public static final int rp_anim_face_bottom_out = 0x7f01002d;
        public static final int rp_anim_face_left_in = 0x7f01002e;
        public static final int rp_anim_face_left_out = 0x7f01002f;
        public static final int rp_anim_face_right_in = 0x7f010030;
        public static final int rp_anim_face_right_out = 0x7f010031;
        public static final int rp_anim_face_top_in = 0x7f010032;
        public static final int rp_anim_face_top_out = 0x7f010033;
    }

    public static final class raw {
        private raw() {
        }

        /**
         * Raw resources use type byte 0x0f. The entries count up from 0x0000 to 0x0009 in name order.
         */
        public static final int qr_beep = 0x7f0f0000;
        public static final int rp_face_blink = 0x7f0f0001;
        public static final int rp_face_ding = 0x7f0f0002;
        public static final int rp_face_open_mouth = 0x7f0f0003;
        public static final int rp_face_pitch_up = 0x7f0f0004;
        public static final int rp_face_yaw_left_right = 0x7f0f0005;
        public static final int wbcf_blinking = 0x7f0f0006;
        public static final int wbcf_keep_face_in = 0x7f0f0007;
        public static final int wbcf_open_mouth = 0x7f0f0008;
        public static final int wbcf_shake_head = 0x7f0f0009;
    }
}
