/*
 * Gives the library's code fixed names for its generated resource ids: each field copies one R
 * field, grouped in nested classes by resource kind, so callers write AppResources.ViewIds.wvPage
 * instead of R.id.wvPage. The values are int ids, not the resources themselves, and are resolved
 * through Resources or passed to view and layout APIs. Two naming schemes sit side by side: the
 * capitalized groups, and the lowercase groups id, layout, drawable, color and string, which copy
 * the names of R's own inner classes.
 */
package com.telbero.android.lib;

/**
 * The resource ids of the library under the names its code uses: aliases of the R fields.
 */
public final class AppResources {

    /**
     * Layout resource ids from R.layout, for LayoutInflater.inflate or setContentView; the
     * lowercase layout class below draws on the same R.layout pool.
     */
    public static final class LayoutIds {
        public static final int sg_navigation_stack_view_container = R.layout.sg_navigation_stack_view_container;
        public static final int sg_page_view_container = R.layout.sg_page_view_container;
        public static final int sg_layer_notification = R.layout.sg_layer_notification;
        public static final int sg_layer_alert = R.layout.sg_layer_alert;
        public static final int sg_interjection_overlay = R.layout.sg_interjection_overlay;
    }

    /**
     * View ids from R.id, for findViewById; the lowercase id class below draws on the same R.id
     * pool, so any id can sit in either group.
     */
    public static final class ViewIds {
        public static final int navigaton_bar_container = R.id.navigaton_bar_container;
        public static final int main_view_container = R.id.main_view_container;
        public static final int swipeToRefreshContainer = R.id.swipeToRefreshContainer;
        public static final int wvPage = R.id.wvPage;
        public static final int rlContentWrapper = R.id.rlContentWrapper;
        public static final int alertTitle = R.id.alertTitle;
        public static final int alertMessage = R.id.alertMessage;
        public static final int alertButtons = R.id.alertButtons;
        public static final int interjectionLoading = R.id.interjectionLoading;
        public static final int interjectionError = R.id.interjectionError;
        public static final int interjectionText = R.id.interjectionText;
    }

    /**
     * Animation resource ids from R.anim, for AnimationUtils.loadAnimation or fragment transition
     * calls.
     */
    public static final class AnimationIds {
        public static final int sg_fade_in = R.anim.sg_fade_in;
        public static final int sg_fade_out = R.anim.sg_fade_out;
        public static final int sg_pull_down_in = R.anim.sg_pull_down_in;
        public static final int sg_pull_down_out = R.anim.sg_pull_down_out;
        public static final int sg_push_up_in = R.anim.sg_push_up_in;
        public static final int sg_push_up_out = R.anim.sg_push_up_out;
        public static final int sg_slide_in_from_bottom = R.anim.sg_slide_in_from_bottom;
        public static final int sg_slide_out_to_bottom = R.anim.sg_slide_out_to_bottom;
        public static final int sg_slide_in_left = R.anim.sg_slide_in_left;
        public static final int sg_slide_in_right = R.anim.sg_slide_in_right;
        public static final int sg_slide_out_right = R.anim.sg_slide_out_right;
        public static final int sg_slide_out_left_half = R.anim.sg_slide_out_left_half;
        public static final int sg_slide_out_right_half = R.anim.sg_slide_out_right_half;
    }

    /**
     * The id of an array resource; its items are read through Resources and are not held here.
     */
    public static final class ArrayIds {
        public static final int swipeRefreshColors = R.array.swipeRefreshColors;
    }

    /**
     * String resource ids; the text itself comes from Resources.getString or Context.getString,
     * not from these ints.
     */
    public static final class StringResources {
        public static final int facebook_app_id = R.string.facebook_app_id;
        public static final int intercom_api_key = R.string.intercom_api_key;
        public static final int intercom_app_id = R.string.intercom_app_id;
        public static final int pushIsLoading = R.string.pushIsLoading;
        public static final int amazon_pay_merchant_id = R.string.amazon_pay_merchant_id;
    }

    /**
     * Lowercase group named like R.id, so callers read AppResources.id.camera_preview just as they
     * would R.id.camera_preview.
     */
    public static final class id {
        public static final int camera_preview = R.id.camera_preview;
        public static final int dialog_appconfig_viewpager = R.id.dialog_appconfig_viewpager;
        public static final int button_confirm_error = R.id.button_confirm_error;
    }

    /**
     * Same as the id group, for R.layout.
     */
    public static final class layout {
        public static final int sg_scanner_fragment_layout = R.layout.sg_scanner_fragment_layout;
        public static final int sg_dialog_appconfig = R.layout.sg_dialog_appconfig;
    }

    /**
     * Drawable id for Resources.getDrawable or ContextCompat.getDrawable.
     */
    public static final class drawable {
        public static final int ic_shopping_cart_white_24dp = R.drawable.ic_shopping_cart_white_24dp;
    }

    /**
     * A color resource id, not a color value; it must be resolved before it is used as a color
     * int.
     */
    public static final class color {
        public static final int gray = R.color.gray;
    }

    /**
     * String ids named like R.string; as with StringResources, the text comes from Resources.
     */
    public static final class string {
        public static final int app_name = R.string.app_name;
        public static final int deepLinkIsLoading = R.string.deepLinkIsLoading;
    }
}
