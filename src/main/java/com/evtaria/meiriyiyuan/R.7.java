package com.evtaria.meiriyiyuan;

public final class R {
    public static final class style {
        public static final int ActionSheet=0x7f070020;

        public static final int ActionSheetAnimation=0x7f070019;

        public static final int AnimBottom=0x7f07001e;

        public static final int AnimationPreview=0x7f070016;

        public static final int AppBaseTheme=0x7f070008;

        public static final int AppTheme=0x7f070009;

        public static final int MyDialog=0x7f070012;

        public static final int MyDialogStyle=0x7f070010;

        public static final int ProgressBar_Mini=0x7f070011;

        public static final int Theme_AppStartLoadTranslucent=0x7f07001f;

        public static final int Theme_Transparent=0x7f070013;

        public static final int Theme_Transparent1=0x7f070014;

        public static final int Theme_Transparent2=0x7f070015;

        public static final int PopAnim=0x7f070017;

        public static final int anim_popup_dir=0x7f07001d;

        public static final int dialog=0x7f070018;

        public static final int push_alias=0x7f07001b;

        public static final int push_style=0x7f07001a;

        public static final int push_tag=0x7f07001c;

        public static final int ipay_dialog=0x7f070001;

        public static final int ipay_oneclick_prompt_dialog=0x7f070000;

        public static final int payeco_datepPickDialog=0x7f070002;

        public static final int payeco_fullHeightDialog=0x7f070005;

        public static final int payeco_keyboardButton=0x7f070004;

        public static final int payeco_keyboardDigitButton_hx=0x7f070003;

        public static final int payeco_pluginNormalText=0x7f070007;

        public static final int payeco_pluginSpinnerButton=0x7f070006;

        public static final int com_sina_weibo_sdk_loginview_silver_style=0x7f07000f;

        public static final int com_sina_weibo_sdk_loginview_default_style=0x7f07000e;

        public static final int ipay_openid_custom_dialog_style=0x7f07000a;

        public static final int ipay_openid_custom_checkbox_style=0x7f07000b;

        public static final int ipay_openid_common_listview_style=0x7f07000c;

        public static final int ipay_openid_submit_btn_style=0x7f07000d;
    }

    public static final class styleable {
        public static final int[] CircleImageView= {
                2130771989, 2130771990
        };

        public static final int CircleImageView_border_width=0;

        public static final int CircleImageView_border_color=1;

        public static final int[] CustomTheme= {
                0x7f01001f
        };

        public static final int CustomTheme_gifViewStyle=0;

        public static final int[] GifView={
                0x7f01001d, 0x7f01001e
        };

        public static final int GifView_gif=0;

        public static final int GifView_paused=1;

        public static final int[] PullToRefresh= {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
                0x7f010010, 0x7f010011, 0x7f010012
        };

        public static final int PullToRefresh_ptrRefreshableViewBackground=0;

        public static final int PullToRefresh_ptrHeaderBackground=1;

        public static final int PullToRefresh_ptrHeaderTextColor=2;

        public static final int PullToRefresh_ptrHeaderSubTextColor=3;

        public static final int PullToRefresh_ptrMode=4;

        public static final int PullToRefresh_ptrShowIndicator=5;

        public static final int PullToRefresh_ptrDrawable=6;

        public static final int PullToRefresh_ptrDrawableStart=7;

        public static final int PullToRefresh_ptrDrawableEnd=8;

        public static final int PullToRefresh_ptrOverScroll=9;

        public static final int PullToRefresh_ptrHeaderTextAppearance=10;

        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;

        public static final int PullToRefresh_ptrAnimationStyle=12;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;

        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;

        public static final int PullToRefresh_ptrAdapterViewBackground=16;

        public static final int PullToRefresh_ptrDrawableTop=17;

        public static final int PullToRefresh_ptrDrawableBottom=18;

        public static final int[]SwipeLayout= {
                0x7f010013, 0x7f010014
        };

        public static final int SwipeLayout_drag_edge=0;

        public static final int SwipeLayout_show_mode=1;

        public static final int[] SwitchButton= {
                0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
                0x7f01001b
        };

        public static final int SwitchButton_frameDrawable=0;

        public static final int SwitchButton_stateDrawable=1;

        public static final int SwitchButton_stateMaskDrawable=2;

        public static final int SwitchButton_sliderDrawable=3;

        public static final int SwitchButton_withTextInterval=4;

        public static final int[]Widget_GifView = {
                0x7f010020
        };

        public static final int Widget_GifView_gifViewStyle1=0;

        public static final int[]auto3d= {
                0x7f01001c
        };

        public static final int auto3d_textSize=0;

        public static final int[]TimeTextView= {
        };

        public static final int[]SwipeListView={
                0x7f010021, 0x7f010022,0x7f010023, 0x7f010024,
                0x7f010025, 0x7f010026,0x7f010027,0x7f010028,
                0x7f010029, 0x7f01002a,0x7f01002b,
                0x7f01002c
        };

        public static final int SwipeListView_swipeOpenOnLongPress=0;

        public static final int SwipeListView_swipeAnimationTime=1;

        public static final int SwipeListView_swipeOffsetLeft=2;

        public static final int SwipeListView_swipeOffsetRight=3;

        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList=4;

        public static final int SwipeListView_swipeFrontView=5;

        public static final int SwipeListView_swipeBackView=6;

        public static final int SwipeListView_swipeMode=7;

        public static final int SwipeListView_swipeActionLeft=8;

        public static final int SwipeListView_swipeActionRight=9;

        public static final int SwipeListView_swipeDrawableChecked=10;

        public static final int SwipeListView_swipeDrawableUnchecked=11;

    }


}//class R ends
