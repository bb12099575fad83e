package com.veldato.kezhansas;

/**
 * Holds attribute-id arrays and the index constants that point into them, for reading custom view
 * attributes. Each int[] lists the attribute ids for one view, and each Prefix_attr constant is
 * the position of that attribute in the array with the same prefix. For example, Styleable.MsgView
 * can be passed to obtainStyledAttributes, and the resulting TypedArray read at
 * MsgView_mv_cornerRadius (1), which selects 2130772024. Several arrays reuse the same ids at
 * different positions, so an index is valid only against the array whose name it starts with.
 */
public final class StyleableIds {
    /**
     * Every constant is static in this one class, so all names share a single namespace and keep
     * their array's prefix to stay unique.
     */
    public static final class Styleable {
        /**
         * Indices 0–31 map one-to-one onto the 32 entries of the CommonTabLayout array; for
         * example, tl_indicator_height (9) selects 2130771991.
         */
        public static final int CommonTabLayout_tl_divider_color = 0;
        public static final int CommonTabLayout_tl_divider_padding = 1;
        public static final int CommonTabLayout_tl_divider_width = 2;
        public static final int CommonTabLayout_tl_indicator_anim_duration = 3;
        public static final int CommonTabLayout_tl_indicator_anim_enable = 4;
        public static final int CommonTabLayout_tl_indicator_bounce_enable = 5;
        public static final int CommonTabLayout_tl_indicator_color = 6;
        public static final int CommonTabLayout_tl_indicator_corner_radius = 7;
        public static final int CommonTabLayout_tl_indicator_gravity = 8;
        public static final int CommonTabLayout_tl_indicator_height = 9;
        public static final int CommonTabLayout_tl_indicator_margin_bottom = 10;
        public static final int CommonTabLayout_tl_indicator_margin_left = 11;
        public static final int CommonTabLayout_tl_indicator_margin_right = 12;
        public static final int CommonTabLayout_tl_indicator_margin_top = 13;
        public static final int CommonTabLayout_tl_indicator_style = 14;
        public static final int CommonTabLayout_tl_indicator_width = 15;
        /**
         * tl_tab_padding (16) selects 2130771999, because the array steps from 2130771997 at index
         * 15 straight to 2130771999. An index therefore cannot be found by subtracting the first
         * id.
         */
        public static final int CommonTabLayout_tl_tab_padding = 16;
        public static final int CommonTabLayout_tl_tab_space_equal = 17;
        public static final int CommonTabLayout_tl_tab_width = 18;
        public static final int CommonTabLayout_tl_textAllCaps = 19;
        public static final int CommonTabLayout_tl_textBold = 20;
        public static final int CommonTabLayout_tl_textSelectColor = 21;
        public static final int CommonTabLayout_tl_textUnselectColor = 22;
        public static final int CommonTabLayout_tl_textsize = 23;
        public static final int CommonTabLayout_tl_underline_color = 24;
        public static final int CommonTabLayout_tl_underline_gravity = 25;
        public static final int CommonTabLayout_tl_underline_height = 26;
        /**
         * The icon attributes at 27–31 continue the same array and end at its last entry,
         * 2130772014.
         */
        public static final int CommonTabLayout_tl_iconWidth = 27;
        public static final int CommonTabLayout_tl_iconHeight = 28;
        public static final int CommonTabLayout_tl_iconVisible = 29;
        public static final int CommonTabLayout_tl_iconGravity = 30;
        public static final int CommonTabLayout_tl_iconMargin = 31;
        /**
         * Indices 0–4 address the five-entry LetterList array, 2130772015 through 2130772019.
         */
        public static final int LetterList_textColor = 0;
        public static final int LetterList_textSize = 1;
        public static final int LetterList_startPadding = 2;
        public static final int LetterList_endPadding = 3;
        public static final int LetterList_rightPadding = 4;
        /**
         * Indices 0–2 address the three-entry LoadingImageView array; circleCrop (2) selects
         * 2130772022.
         */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
        /**
         * Indices 0–5 address the six-entry MsgView array; mv_isWidthHeightEqual (5) selects its
         * last id, 2130772028.
         */
        public static final int MsgView_mv_backgroundColor = 0;
        public static final int MsgView_mv_cornerRadius = 1;
        public static final int MsgView_mv_strokeWidth = 2;
        public static final int MsgView_mv_strokeColor = 3;
        public static final int MsgView_mv_isRadiusHalfHeight = 4;
        public static final int MsgView_mv_isWidthHeightEqual = 5;
        /**
         * Indices 0–12 address the 13-entry MyInfoItemView array; mivArrowIconIsShow (12) is the
         * last one and selects 2130772041.
         */
        public static final int MyInfoItemView_mivBackgroundColor = 0;
        public static final int MyInfoItemView_mivItemHeight = 1;
        public static final int MyInfoItemView_mivIcon = 2;
        public static final int MyInfoItemView_mivIconIsShow = 3;
        public static final int MyInfoItemView_mivTitleSize = 4;
        public static final int MyInfoItemView_mivTitleColor = 5;
        public static final int MyInfoItemView_mivTitleContent = 6;
        public static final int MyInfoItemView_mivTitleDetailSize = 7;
        public static final int MyInfoItemView_mivTitleDetailColor = 8;
        public static final int MyInfoItemView_mivTitleDetailIsShow = 9;
        public static final int MyInfoItemView_mivTitleDetailContent = 10;
        public static final int MyInfoItemView_mivArrowIcon = 11;
        public static final int MyInfoItemView_mivArrowIconIsShow = 12;
        /**
         * Indices 0–10 address the 11-entry PagerSlidingTab array; pst_textAllCaps (10) selects
         * 2130772052.
         */
        public static final int PagerSlidingTab_indicatorColor = 0;
        public static final int PagerSlidingTab_underlineColor = 1;
        public static final int PagerSlidingTab_dividerColor = 2;
        public static final int PagerSlidingTab_indicatorHeight = 3;
        public static final int PagerSlidingTab_underlineHeight = 4;
        public static final int PagerSlidingTab_pst_dividerPadding = 5;
        public static final int PagerSlidingTab_tabPaddingLeftRight = 6;
        public static final int PagerSlidingTab_scrollOffset = 7;
        public static final int PagerSlidingTab_tabBackground = 8;
        public static final int PagerSlidingTab_shouldExpand = 9;
        public static final int PagerSlidingTab_pst_textAllCaps = 10;
        /**
         * PowerImageView and RatioImageView each have a one-entry array, so 0 is the only valid
         * index for either.
         */
        public static final int PowerImageView_auto_play = 0;
        public static final int RatioImageView_ratio = 0;
        /**
         * Indices 0–8 address the nine-entry ReceiptItemView array; riv_input_type (8) selects
         * 2130772063.
         */
        public static final int ReceiptItemView_riv_title = 0;
        public static final int ReceiptItemView_riv_title_color = 1;
        public static final int ReceiptItemView_riv_mark_title = 2;
        public static final int ReceiptItemView_riv_content = 3;
        public static final int ReceiptItemView_riv_default_content = 4;
        public static final int ReceiptItemView_riv_arrow_title = 5;
        public static final int ReceiptItemView_riv_is_show_arrow = 6;
        public static final int ReceiptItemView_riv_is_show_underline = 7;
        public static final int ReceiptItemView_riv_input_type = 8;
        /**
         * Indices 0–12 address RoundFrameLayout, whose 13 ids, 2130771968 through 2130771980, are
         * also the full contents of the RoundLinearLayout and RoundRelativeLayout arrays.
         */
        public static final int RoundFrameLayout_rv_backgroundColor = 0;
        public static final int RoundFrameLayout_rv_backgroundPressColor = 1;
        public static final int RoundFrameLayout_rv_cornerRadius = 2;
        public static final int RoundFrameLayout_rv_cornerRadius_BL = 3;
        public static final int RoundFrameLayout_rv_cornerRadius_BR = 4;
        public static final int RoundFrameLayout_rv_cornerRadius_TL = 5;
        public static final int RoundFrameLayout_rv_cornerRadius_TR = 6;
        public static final int RoundFrameLayout_rv_isRadiusHalfHeight = 7;
        public static final int RoundFrameLayout_rv_isRippleEnable = 8;
        public static final int RoundFrameLayout_rv_isWidthHeightEqual = 9;
        public static final int RoundFrameLayout_rv_strokeColor = 10;
        public static final int RoundFrameLayout_rv_strokePressColor = 11;
        public static final int RoundFrameLayout_rv_strokeWidth = 12;
        /**
         * These are the same positions as the RoundFrameLayout indices; rv_cornerRadius (2)
         * selects 2130771970 in either array.
         */
        public static final int RoundLinearLayout_rv_backgroundColor = 0;
        public static final int RoundLinearLayout_rv_backgroundPressColor = 1;
        public static final int RoundLinearLayout_rv_cornerRadius = 2;
        public static final int RoundLinearLayout_rv_cornerRadius_BL = 3;
        public static final int RoundLinearLayout_rv_cornerRadius_BR = 4;
        public static final int RoundLinearLayout_rv_cornerRadius_TL = 5;
        public static final int RoundLinearLayout_rv_cornerRadius_TR = 6;
        public static final int RoundLinearLayout_rv_isRadiusHalfHeight = 7;
        public static final int RoundLinearLayout_rv_isRippleEnable = 8;
        public static final int RoundLinearLayout_rv_isWidthHeightEqual = 9;
        public static final int RoundLinearLayout_rv_strokeColor = 10;
        public static final int RoundLinearLayout_rv_strokePressColor = 11;
        public static final int RoundLinearLayout_rv_strokeWidth = 12;
        /**
         * These are again the same positions; rv_strokeWidth (12) selects 2130771980, the last
         * entry of the RoundRelativeLayout array.
         */
        public static final int RoundRelativeLayout_rv_backgroundColor = 0;
        public static final int RoundRelativeLayout_rv_backgroundPressColor = 1;
        public static final int RoundRelativeLayout_rv_cornerRadius = 2;
        public static final int RoundRelativeLayout_rv_cornerRadius_BL = 3;
        public static final int RoundRelativeLayout_rv_cornerRadius_BR = 4;
        public static final int RoundRelativeLayout_rv_cornerRadius_TL = 5;
        public static final int RoundRelativeLayout_rv_cornerRadius_TR = 6;
        public static final int RoundRelativeLayout_rv_isRadiusHalfHeight = 7;
        public static final int RoundRelativeLayout_rv_isRippleEnable = 8;
        public static final int RoundRelativeLayout_rv_isWidthHeightEqual = 9;
        public static final int RoundRelativeLayout_rv_strokeColor = 10;
        public static final int RoundRelativeLayout_rv_strokePressColor = 11;
        public static final int RoundRelativeLayout_rv_strokeWidth = 12;
        /**
         * Indices 0–12 here match the other Round arrays entry for entry, and RoundTextView adds a
         * 14th entry.
         */
        public static final int RoundTextView_rv_backgroundColor = 0;
        public static final int RoundTextView_rv_backgroundPressColor = 1;
        public static final int RoundTextView_rv_cornerRadius = 2;
        public static final int RoundTextView_rv_cornerRadius_BL = 3;
        public static final int RoundTextView_rv_cornerRadius_BR = 4;
        public static final int RoundTextView_rv_cornerRadius_TL = 5;
        public static final int RoundTextView_rv_cornerRadius_TR = 6;
        public static final int RoundTextView_rv_isRadiusHalfHeight = 7;
        public static final int RoundTextView_rv_isRippleEnable = 8;
        public static final int RoundTextView_rv_isWidthHeightEqual = 9;
        public static final int RoundTextView_rv_strokeColor = 10;
        public static final int RoundTextView_rv_strokePressColor = 11;
        public static final int RoundTextView_rv_strokeWidth = 12;
        /**
         * rv_textPressColor (13) selects 2130771981, the one id RoundTextView holds beyond the
         * other Round arrays. Index 13 is out of range in any of the three 13-entry Round arrays.
         */
        public static final int RoundTextView_rv_textPressColor = 13;
        /**
         * The names match CommonTabLayout, but the positions shift because the SegmentTabLayout
         * array has no 2130771990. So tl_indicator_height is 8 here and 9 in CommonTabLayout, and
         * both select 2130771991.
         */
        public static final int SegmentTabLayout_tl_divider_color = 0;
        public static final int SegmentTabLayout_tl_divider_padding = 1;
        public static final int SegmentTabLayout_tl_divider_width = 2;
        public static final int SegmentTabLayout_tl_indicator_anim_duration = 3;
        public static final int SegmentTabLayout_tl_indicator_anim_enable = 4;
        public static final int SegmentTabLayout_tl_indicator_bounce_enable = 5;
        public static final int SegmentTabLayout_tl_indicator_color = 6;
        public static final int SegmentTabLayout_tl_indicator_corner_radius = 7;
        public static final int SegmentTabLayout_tl_indicator_height = 8;
        public static final int SegmentTabLayout_tl_indicator_margin_bottom = 9;
        public static final int SegmentTabLayout_tl_indicator_margin_left = 10;
        public static final int SegmentTabLayout_tl_indicator_margin_right = 11;
        public static final int SegmentTabLayout_tl_indicator_margin_top = 12;
        /**
         * tl_tab_padding (13) selects 2130771999, which is index 16 in CommonTabLayout, because
         * this array also lacks 2130771996 through 2130771998.
         */
        public static final int SegmentTabLayout_tl_tab_padding = 13;
        public static final int SegmentTabLayout_tl_tab_space_equal = 14;
        public static final int SegmentTabLayout_tl_tab_width = 15;
        public static final int SegmentTabLayout_tl_textAllCaps = 16;
        public static final int SegmentTabLayout_tl_textBold = 17;
        public static final int SegmentTabLayout_tl_textSelectColor = 18;
        public static final int SegmentTabLayout_tl_textUnselectColor = 19;
        public static final int SegmentTabLayout_tl_textsize = 20;
        /**
         * The bar attributes at 21–23 select 2130772064 through 2130772066, ids that no other
         * array in this class uses.
         */
        public static final int SegmentTabLayout_tl_bar_color = 21;
        public static final int SegmentTabLayout_tl_bar_stroke_color = 22;
        public static final int SegmentTabLayout_tl_bar_stroke_width = 23;
        /**
         * The SlidingTabLayout array lacks 2130771985 through 2130771987 after index 2. So
         * tl_indicator_color (3) selects 2130771988, which is index 6 in CommonTabLayout.
         */
        public static final int SlidingTabLayout_tl_divider_color = 0;
        public static final int SlidingTabLayout_tl_divider_padding = 1;
        public static final int SlidingTabLayout_tl_divider_width = 2;
        public static final int SlidingTabLayout_tl_indicator_color = 3;
        public static final int SlidingTabLayout_tl_indicator_corner_radius = 4;
        public static final int SlidingTabLayout_tl_indicator_gravity = 5;
        public static final int SlidingTabLayout_tl_indicator_height = 6;
        public static final int SlidingTabLayout_tl_indicator_margin_bottom = 7;
        public static final int SlidingTabLayout_tl_indicator_margin_left = 8;
        public static final int SlidingTabLayout_tl_indicator_margin_right = 9;
        public static final int SlidingTabLayout_tl_indicator_margin_top = 10;
        public static final int SlidingTabLayout_tl_indicator_style = 11;
        public static final int SlidingTabLayout_tl_indicator_width = 12;
        /**
         * tl_indicator_width_equal_title (13) selects 2130771998, which appears in no other array
         * in this class. It pushes tl_tab_padding to 14 here, against 13 in SegmentTabLayout and
         * 16 in CommonTabLayout.
         */
        public static final int SlidingTabLayout_tl_indicator_width_equal_title = 13;
        public static final int SlidingTabLayout_tl_tab_padding = 14;
        public static final int SlidingTabLayout_tl_tab_space_equal = 15;
        public static final int SlidingTabLayout_tl_tab_width = 16;
        public static final int SlidingTabLayout_tl_textAllCaps = 17;
        public static final int SlidingTabLayout_tl_textBold = 18;
        public static final int SlidingTabLayout_tl_textSelectColor = 19;
        public static final int SlidingTabLayout_tl_textUnselectColor = 20;
        public static final int SlidingTabLayout_tl_textsize = 21;
        /**
         * The underline attributes at 22–24 select 2130772007 through 2130772009, the same ids
         * CommonTabLayout reaches at 24–26.
         */
        public static final int SlidingTabLayout_tl_underline_color = 22;
        public static final int SlidingTabLayout_tl_underline_gravity = 23;
        public static final int SlidingTabLayout_tl_underline_height = 24;
        /**
         * Indices 0–3 address the four-entry UnderlinePageIndicator array; selectedColor (3)
         * selects 2130772070.
         */
        public static final int UnderlinePageIndicator_fades = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        public static final int UnderlinePageIndicator_fadeLength = 2;
        public static final int UnderlinePageIndicator_selectedColor = 3;
        /**
         * Indices 0–5 address the six-entry ViewPagerIndicator array, 2130772071 through
         * 2130772076.
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        /**
         * Indices 0 and 1 address the two-entry mytype array, 2130772077 and 2130772078.
         */
        public static final int mytype_mType = 0;
        public static final int mytype_mMeasureType = 1;
        /**
         * Holds 32 ids in ascending order. The length must equal the number of CommonTabLayout_
         * constants, 32, so that every index stays in range. Keep the ascending order when adding
         * an id and renumber the constants after it.
         */
        public static final int[] CommonTabLayout = {2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014};
        /**
         * Five ids, one for each LetterList_ index from 0 to 4.
         */
        public static final int[] LetterList = {2130772015, 2130772016, 2130772017, 2130772018, 2130772019};
        /**
         * Three ids for LoadingImageView_ indices 0–2.
         */
        public static final int[] LoadingImageView = {2130772020, 2130772021, 2130772022};
        /**
         * Six ids for MsgView_ indices 0–5.
         */
        public static final int[] MsgView = {2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028};
        /**
         * Thirteen ids for MyInfoItemView_ indices 0–12.
         */
        public static final int[] MyInfoItemView = {2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041};
        /**
         * Eleven ids for PagerSlidingTab_ indices 0–10.
         */
        public static final int[] PagerSlidingTab = {2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052};
        /**
         * A single id, so PowerImageView_auto_play (0) is the only valid index.
         */
        public static final int[] PowerImageView = {2130772053};
        /**
         * A single id, read with RatioImageView_ratio (0).
         */
        public static final int[] RatioImageView = {2130772054};
        /**
         * Nine ids for ReceiptItemView_ indices 0–8.
         */
        public static final int[] ReceiptItemView = {2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063};
        /**
         * The Round arrays hold the lowest ids in this class, 2130771968 through 2130771980. The
         * contents of RoundFrameLayout match RoundLinearLayout and RoundRelativeLayout entry for
         * entry.
         */
        public static final int[] RoundFrameLayout = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980};
        /**
         * Identical to RoundFrameLayout, so RoundLinearLayout_ indices 0–12 select the same ids.
         */
        public static final int[] RoundLinearLayout = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980};
        /**
         * Identical to RoundFrameLayout, so RoundRelativeLayout_ indices 0–12 select the same ids.
         */
        public static final int[] RoundRelativeLayout = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980};
        /**
         * Fourteen ids: the 13 shared Round ids plus 2130771981 at index 13.
         */
        public static final int[] RoundTextView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
        /**
         * Twenty-four ids: 21 drawn from CommonTabLayout's ids with gaps, then three of its own.
         * The gaps are why SegmentTabLayout_ indices differ from the CommonTabLayout_ ones with
         * the same names.
         */
        public static final int[] SegmentTabLayout = {2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772064, 2130772065, 2130772066};
        /**
         * Twenty-five ids, ascending, including 2130771998, which CommonTabLayout and
         * SegmentTabLayout both skip.
         */
        public static final int[] SlidingTabLayout = {2130771982, 2130771983, 2130771984, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009};
        /**
         * Four ids for UnderlinePageIndicator_ indices 0–3.
         */
        public static final int[] UnderlinePageIndicator = {2130772067, 2130772068, 2130772069, 2130772070};
        /**
         * Six ids for ViewPagerIndicator_ indices 0–5.
         */
        public static final int[] ViewPagerIndicator = {2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076};
        /**
         * Two ids, the highest in this class, for mytype_ indices 0 and 1.
         */
        public static final int[] mytype = {2130772077, 2130772078};
    }
}
