/*
 * Maps resource names to the int ids that Android resource lookups take, with one nested class per
 * resource kind. Within a kind the ids share their upper bits: every attr starts 0x7f01 and every
 * string starts 0x7f06. The styleable class ties the kinds together, since its arrays list attr
 * ids and its index constants give each attr's position in those arrays. The int fields are
 * compile-time constants, so callers get the values inlined and must be rebuilt whenever the
 * values change.
 */
package com.dalrano.game.res;

/**
 * Resource ids of the app.
 */
public final class R2
{
	/**
	 * Ids of custom XML attributes, sixteen values from 0x7f010000 to 0x7f01000f with none
	 * skipped. Fields are sorted by name rather than by value, so mapType (0x7f010002) appears
	 * after cameraZoom although it is numerically the third.
	 */
	public static final class attr
	{
		/**
		 * adSize and adUnitId are the two ids listed, in this order, in styleable.AdsAttrs.
		 */
		public static final int adSize                                          = 0x7f010000;
		public static final int adUnitId                                        = 0x7f010001;
		public static final int cameraBearing                                   = 0x7f010003;
		public static final int cameraTargetLat                                 = 0x7f010004;
		public static final int cameraTargetLng                                 = 0x7f010005;
		public static final int cameraTilt                                      = 0x7f010006;
		public static final int cameraZoom                                      = 0x7f010007;
		/**
		 * mapType is the lowest id among the map attributes, so it takes the first slot of
		 * styleable.MapAttrs and MapAttrs_mapType is 0.
		 */
		public static final int mapType                                         = 0x7f010002;
		public static final int uiCompass                                       = 0x7f010008;
		public static final int uiRotateGestures                                = 0x7f010009;
		public static final int uiScrollGestures                                = 0x7f01000a;
		public static final int uiTiltGestures                                  = 0x7f01000b;
		public static final int uiZoomControls                                  = 0x7f01000c;
		public static final int uiZoomGestures                                  = 0x7f01000d;
		public static final int useViewLifecycle                                = 0x7f01000e;
		public static final int zOrderOnTop                                     = 0x7f01000f;
	}

	/**
	 * Twelve colour ids covering 0x7f040000 to 0x7f04000b. common_signin_btn_text_dark and
	 * common_signin_btn_text_light also exist in drawable with other values (0x7f02000c and
	 * 0x7f020013), so the enclosing class name decides which resource is meant.
	 */
	public static final class color
	{
		public static final int common_action_bar_splitter                      = 0x7f040009;
		public static final int common_signin_btn_dark_text_default            = 0x7f040000;
		public static final int common_signin_btn_dark_text_disabled           = 0x7f040002;
		public static final int common_signin_btn_dark_text_focused            = 0x7f040003;
		public static final int common_signin_btn_dark_text_pressed            = 0x7f040001;
		public static final int common_signin_btn_default_background           = 0x7f040008;
		public static final int common_signin_btn_light_text_default           = 0x7f040004;
		public static final int common_signin_btn_light_text_disabled          = 0x7f040006;
		public static final int common_signin_btn_light_text_focused           = 0x7f040007;
		public static final int common_signin_btn_light_text_pressed           = 0x7f040005;
		public static final int common_signin_btn_text_dark                     = 0x7f04000a;
		public static final int common_signin_btn_text_light                    = 0x7f04000b;
	}

	/**
	 * Two dimension ids, read through resource lookups rather than used as pixel values
	 * themselves.
	 */
	public static final class dimen
	{
		public static final int activity_horizontal_margin                      = 0x7f080000;
		public static final int activity_vertical_margin                        = 0x7f080001;
	}

	/**
	 * Twenty-nine drawable ids running from 0x7f020000 to 0x7f02001c, here in ascending order by
	 * both name and value.
	 */
	public static final class drawable
	{
		public static final int common_signin_btn_icon_dark                     = 0x7f020000;
		public static final int common_signin_btn_icon_disabled_dark            = 0x7f020001;
		public static final int common_signin_btn_icon_disabled_focus_dark      = 0x7f020002;
		public static final int common_signin_btn_icon_disabled_focus_light     = 0x7f020003;
		public static final int common_signin_btn_icon_disabled_light           = 0x7f020004;
		public static final int common_signin_btn_icon_focus_dark               = 0x7f020005;
		public static final int common_signin_btn_icon_focus_light              = 0x7f020006;
		public static final int common_signin_btn_icon_light                    = 0x7f020007;
		public static final int common_signin_btn_icon_normal_dark              = 0x7f020008;
		public static final int common_signin_btn_icon_normal_light             = 0x7f020009;
		public static final int common_signin_btn_icon_pressed_dark             = 0x7f02000a;
		public static final int common_signin_btn_icon_pressed_light            = 0x7f02000b;
		public static final int common_signin_btn_text_dark                     = 0x7f02000c;
		public static final int common_signin_btn_text_disabled_dark            = 0x7f02000d;
		public static final int common_signin_btn_text_disabled_focus_dark      = 0x7f02000e;
		public static final int common_signin_btn_text_disabled_focus_light     = 0x7f02000f;
		public static final int common_signin_btn_text_disabled_light           = 0x7f020010;
		public static final int common_signin_btn_text_focus_dark               = 0x7f020011;
		public static final int common_signin_btn_text_focus_light              = 0x7f020012;
		public static final int common_signin_btn_text_light                    = 0x7f020013;
		public static final int common_signin_btn_text_normal_dark              = 0x7f020014;
		public static final int common_signin_btn_text_normal_light             = 0x7f020015;
		public static final int common_signin_btn_text_pressed_dark             = 0x7f020016;
		public static final int common_signin_btn_text_pressed_light            = 0x7f020017;
		public static final int ic_launcher                                     = 0x7f020018;
		public static final int ic_plusone_medium_off_client                    = 0x7f020019;
		public static final int ic_plusone_small_off_client                     = 0x7f02001a;
		public static final int ic_plusone_standard_off_client                  = 0x7f02001b;
		public static final int ic_plusone_tall_off_client                      = 0x7f02001c;
	}

	/**
	 * View and menu item ids. action_settings here is 0x7f050005 while string.action_settings is
	 * 0x7f060038, so the two cannot be swapped even though they share a name.
	 */
	public static final class id
	{
		public static final int action_settings                                 = 0x7f050005;
		public static final int hybrid                                          = 0x7f050004;
		public static final int none                                            = 0x7f050000;
		public static final int normal                                          = 0x7f050001;
		public static final int satellite                                       = 0x7f050002;
		public static final int terrain                                         = 0x7f050003;
	}

	/**
	 * A single integer resource id; the integer itself is fetched at run time through this id.
	 */
	public static final class integer
	{
		public static final int google_play_services_version                    = 0x7f070000;
	}

	/**
	 * Layout id passed wherever a layout is inflated by id.
	 */
	public static final class layout
	{
		public static final int activity_main                                   = 0x7f030000;
	}

	/**
	 * Its value starts 0x7f0a, not 0x7f05 like the id class, so viewId.main never collides with
	 * any id constant.
	 */
	public static final class viewId
	{
		public static final int main                                            = 0x7f0a0000;
	}

	/**
	 * String ids, all starting 0x7f06 and sorted by name rather than value; achievement_newbie
	 * (0x7f06003a), for example, is listed after achievement_midcore (0x7f06003d). A few long
	 * names put their value on the next line, which does not change it.
	 */
	public static final class string
	{
		public static final int achievement_beat_em_up                          = 0x7f060042;
		public static final int achievement_cant_touch_this                     = 0x7f060043;
		public static final int achievement_hard_core                           = 0x7f060041;
		public static final int achievement_hot_as_hell                         = 0x7f06003f;
		public static final int achievement_midcore                             = 0x7f06003d;
		public static final int achievement_newbie                              = 0x7f06003a;
		public static final int achievement_one_shot_one_kill                   = 0x7f06003c;
		public static final int achievement_piece_of_me                         = 0x7f06003b;
		public static final int achievement_you_want_my_brain                   = 0x7f060040;
		public static final int achievement_zombie_hunter                       = 0x7f06003e;
		public static final int action_settings                                 = 0x7f060038;
		public static final int ads_banner_removed                              = 0x7f06002a;
		public static final int app_id                                          = 0x7f06001e;
		public static final int app_name                                        = 0x7f060037;
		public static final int auth_client_needs_enabling_title                = 0x7f060015;
		public static final int auth_client_needs_installation_title            = 0x7f060016;
		public static final int auth_client_needs_update_title                  = 0x7f060017;
		public static final int auth_client_play_services_err_notification_msg  = 0x7f060018;
		public static final int auth_client_requested_by_msg                    = 0x7f060019;
		public static final int auth_client_using_bad_version_title             = 0x7f060014;
		public static final int common_google_play_services_enable_button       = 0x7f060006;
		public static final int common_google_play_services_enable_text         = 0x7f060005;
		public static final int common_google_play_services_enable_title        = 0x7f060004;
		public static final int common_google_play_services_install_button      = 0x7f060003;
		public static final int common_google_play_services_install_text_phone  = 0x7f060001;
		public static final int common_google_play_services_install_text_tablet = 0x7f060002;
		public static final int common_google_play_services_install_title       = 0x7f060000;
		public static final int common_google_play_services_invalid_account_text =
				0x7f06000c;
		public static final int common_google_play_services_invalid_account_title =
				0x7f06000b;
		public static final int common_google_play_services_network_error_text  = 0x7f06000a;
		public static final int common_google_play_services_network_error_title =
				0x7f060009;
		public static final int common_google_play_services_unknown_issue       = 0x7f06000d;
		public static final int common_google_play_services_unsupported_date_text =
				0x7f060010;
		public static final int common_google_play_services_unsupported_text    = 0x7f06000f;
		public static final int common_google_play_services_unsupported_title   =
				0x7f06000e;
		public static final int common_google_play_services_update_button       = 0x7f060011;
		public static final int common_google_play_services_update_text         = 0x7f060008;
		public static final int common_google_play_services_update_title        = 0x7f060007;
		public static final int common_signin_button_text                       = 0x7f060012;
		public static final int common_signin_button_text_long                  = 0x7f060013;
		public static final int daily_hunt                                      = 0x7f060035;
		public static final int daily_hunt_reward                               = 0x7f060036;
		public static final int first_purchase_reward                           = 0x7f060029;
		public static final int gamehelper_app_misconfigured                    = 0x7f06001b;
		public static final int gamehelper_license_failed                       = 0x7f06001c;
		public static final int gamehelper_sign_in_failed                       = 0x7f06001a;
		public static final int gamehelper_unknown_error                        = 0x7f06001d;
		public static final int giftcode_failed                                 = 0x7f060020;
		public static final int giftcode_no_internet                            = 0x7f060024;
		public static final int giftcode_open                                   = 0x7f06001f;
		public static final int giftcode_outtry                                 = 0x7f060022;
		public static final int giftcode_server_busy                            = 0x7f060025;
		public static final int giftcode_successed                              = 0x7f060023;
		public static final int giftcode_wait                                   = 0x7f060021;
		public static final int hello_world                                     = 0x7f060039;
		public static final int option_a_game_by                                = 0x7f060033;
		public static final int option_about                                    = 0x7f060032;
		public static final int option_hd_graphic                               = 0x7f060030;
		public static final int option_music                                    = 0x7f06002f;
		public static final int option_setings                                  = 0x7f06002d;
		public static final int option_sound                                    = 0x7f06002e;
		public static final int option_visit_us                                 = 0x7f060034;
		public static final int option_weather                                  = 0x7f060031;
		public static final int parkage_worth1                                  = 0x7f06002b;
		public static final int parkage_worth2                                  = 0x7f06002c;
		public static final int the_game_need_tobe_restarted                    = 0x7f060028;
		public static final int turn_off_hd_graphic                             = 0x7f060027;
		public static final int turn_on_hd_graphic                              = 0x7f060026;
	}

	/**
	 * Ids of the two themes, looked up like any other resource id.
	 */
	public static final class style
	{
		public static final int AppBaseTheme                                    = 0x7f090000;
		public static final int AppTheme                                        = 0x7f090001;
	}

	/**
	 * Each attribute group has an int array of attr ids and index constants with the group's
	 * prefix. The constants are array positions, not resource ids, which is why they start at 0:
	 * AdsAttrs_adUnitId is 1, and AdsAttrs[1] is 0x7f010001, equal to attr.adUnitId.
	 */
	public static final class styleable
	{
		public static final int AdsAttrs_adSize                                 = 0x00000000;
		public static final int AdsAttrs_adUnitId                               = 0x00000001;
		/**
		 * Holds attr.adSize then attr.adUnitId, matching the index constants 0 and 1 above it.
		 */
		public static final int[] AdsAttrs                                      = {
				0x7f010000, 0x7f010001
		};
		public static final int MapAttrs_cameraBearing                          = 0x00000001;
		public static final int MapAttrs_cameraTargetLat                        = 0x00000002;
		public static final int MapAttrs_cameraTargetLng                        = 0x00000003;
		public static final int MapAttrs_cameraTilt                             = 0x00000004;
		public static final int MapAttrs_cameraZoom                             = 0x00000005;
		/**
		 * Indices follow the ascending id order of MapAttrs, not the alphabetical order of these
		 * fields, so mapType is 0 and cameraBearing is 1.
		 */
		public static final int MapAttrs_mapType                                = 0x00000000;
		public static final int MapAttrs_uiCompass                              = 0x00000006;
		public static final int MapAttrs_uiRotateGestures                       = 0x00000007;
		public static final int MapAttrs_uiScrollGestures                       = 0x00000008;
		public static final int MapAttrs_uiTiltGestures                         = 0x00000009;
		public static final int MapAttrs_uiZoomControls                         = 0x0000000a;
		public static final int MapAttrs_uiZoomGestures                         = 0x0000000b;
		public static final int MapAttrs_useViewLifecycle                       = 0x0000000c;
		/**
		 * At 0xd (13), this is the last of the fourteen slots: MapAttrs[13] is 0x7f01000f, equal
		 * to attr.zOrderOnTop.
		 */
		public static final int MapAttrs_zOrderOnTop                            = 0x0000000d;
		/**
		 * Holds the fourteen attr ids from 0x7f010002 to 0x7f01000f in ascending order, which is
		 * every attr except adSize and adUnitId. Each MapAttrs_ constant indexes its own attr
		 * here; for example MapAttrs_uiCompass is 6, and MapAttrs[6] is 0x7f010008, equal to
		 * attr.uiCompass.
		 */
		public static final int[] MapAttrs                                      = {
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
		};
	}
}
