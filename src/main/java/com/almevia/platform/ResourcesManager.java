package com.almevia.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 主要用于获取资源R中的数据信息。
 */
public class ResourcesManager {

    /**
     * 根据资源名称获取View控件实例。
     *
     * @param context  活动Activity的Context
     * @param viewName View控件名称
     * @return View控件实例
     */
    public static View getView(Context context, String viewName) {
        int id = getViewId(context, viewName);
        // The context must be an Activity or the cast throws, and the view is searched only in
        // that Activity's current content view.
        return ((Activity) context).findViewById(id);
    }

    /**
     * 根据资源名称获取View控件ID。
     *
     * @param context  活动Activity的Context
     * @param viewName View控件名称
     * @return View控件ID
     */
    public static int getViewId(Context context, String viewName) {
        // Returns 0 when no id resource has this name, and the caller then receives no view.
        return getResourcesIdentifier(context, viewName, "id");
    }

    /**
     * 根据资源名称获取Layout控件ID。
     *
     * @param context    活动Activity的Context
     * @param layoutName Layout控件名称
     * @return Layout控件ID
     */
    public static int getLayoutId(Context context, String layoutName) {
        return getResourcesIdentifier(context, layoutName, "layout");
    }

    /**
     * 根据资源名称获取Anim动画资源ID。
     *
     * @param context  活动Activity的Context
     * @param animName Anim动画名称
     * @return Anim动画资源ID
     */
    public static int getAnimId(Context context, String animName) {
        return getResourcesIdentifier(context, animName, "anim");
    }

    /**
     * 根据资源名称获取Style控件ID。
     *
     * @param context   活动Activity的Context
     * @param styleName Style控件名称
     * @return Style控件ID
     */
    public static int getStyleId(Context context, String styleName) {
        return getResourcesIdentifier(context, styleName, "style");
    }

    /**
     * 根据字符串资源名称获取字符串ID。
     *
     * @param context    活动Activity的Context
     * @param stringName 字符串名称
     * @return 字符串ID
     */
    public static int getStringId(Context context, String stringName) {
        return getResourcesIdentifier(context, stringName, "string");
    }

    /**
     * 根据drawable资源名称获取drawable ID。
     *
     * @param context      活动Activity的Context
     * @param drawableName drawable名称
     * @return drawable ID
     */
    public static int getDrawableId(Context context, String drawableName) {
        return getResourcesIdentifier(context, drawableName, "drawable");
    }

    private static int getResourcesIdentifier(Context context, String resourceName, String defType) {
        // Resources are resolved by name at runtime against the host app's package, not through
        // the R constants. The names must therefore exist in that package, and getIdentifier
        // returns 0 when they do not.
        return context.getResources().getIdentifier(
                resourceName, defType,
                context.getPackageName());
    }

    /**
     * 根据color ID的名称获取color ID。
     * @param context
     * @param colorName
     * @return
     */
    public static int getColorId(Context context, String colorName) {
        return getResourcesIdentifier(context, colorName, "color");
    }

    /**
     * 根据string id的名称获取 string 内容
     * @param context
     * @param stringName
     * @return
     */
    public static String getString(Context context, String stringName) {
        // An unknown name yields id 0, and getString then throws Resources.NotFoundException.
        return context.getString(getStringId(context, stringName));
    }

}
