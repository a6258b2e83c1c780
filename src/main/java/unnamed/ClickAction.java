package unnamed;

/**
 * 控件的点击操作
 */
public enum ClickAction {
    /** 地图 */
    CLICK_TO_MAP,
    /** 视频 */
    CLICK_TO_VIDEO,
    /** 程序 */
    CLICK_TO_APP,
    /** 浏览器 */
    CLICK_TO_BROWSER,
    /** 拨打电话 */
    CLICK_TO_CALL,
    /** 音乐 */
    CLICK_TO_MUSIC,
    /** 画布 */
    CLICK_TO_CANVAS,
    /** 联系人 */
    CLICK_TO_CONTACT;

    /**
     * Each caller gets its own array and may change it freely.
     */
    public static ClickAction[] valuesCopy() {
        return values().clone();
    }
}
