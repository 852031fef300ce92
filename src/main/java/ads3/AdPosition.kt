/*
 * Names each ad slot the app can request by a lowercase key and an uppercase label, with a fixed
 * set of predefined slots and a factory for slots named at run time. toString returns the label,
 * so logs and string templates show the label, not the key. Since this is a plain class with no
 * equals override, equality is object identity: two instances with the same key and label are not
 * equal, and only the predefined objects themselves match the constants.
 */
package ads3

class AdPosition(val key: String, val label: String) {
    companion object {
        val SPLASH = AdPosition("splash", "SPLASH")
        val HOT_SPLASH = AdPosition("hot_splash", "HOT_SPLASH")
        /**
         * Key and label need not match in wording: this slot has key "reader" but label "BANNER".
         */
        val READER_BANNER = AdPosition("reader", "BANNER")
        val READER_INSIDE_BANNER = AdPosition("reader_inside", "INSIDE_BANNER")
        val INTERSTITIAL = AdPosition("interstitial", "INTERSTITIAL")
        val REWARD = AdPosition("reward", "REWARD")
        val UNLOCK_REWARD = AdPosition("unlock", "UNLOCK_REWARD")
        val READER_REWARD_REPLACE = AdPosition("reader_reward_replace", "BANNER_REWARD")

        val READER_COMICS = AdPosition("reader_comics", "COMIC_BANNER")
        val READER_COMICS_INTERSTITIAL = AdPosition("reader_comics_interstitial", "COMIC_INTERSTITIAL")
        /**
         * Shares the key "unlock" with UNLOCK_REWARD and differs only in label. Code that compares
         * keys treats the two as one slot, while == tells them apart.
         */
        val UNLOCK_COMIC_REWARD = AdPosition("unlock", "UNLOCK_COMIC_REWARD")
        val READER_COMICS_REWARD_REPLACE = AdPosition("reader_comics_reward_replace", "COMIC_BANNER_REWARD")

        val READER_NOVEL = AdPosition("reader_novel", "NOVEL_BANNER")
        val READER_NOVEL_INSIDE = AdPosition("reader_novel_inside", "NOVEL_INSIDE_BANNER")
        val READER_NOVEL_INTERSTITIAL = AdPosition("reader_novel_interstitial", "NOVEL_INTERSTITIAL")
        val UNLOCK_NOVEL_REWARD = AdPosition("unlock_novel", "UNLOCK_NOVEL_REWARD")
        val READER_NOVEL_REWARD_REPLACE = AdPosition("reader_novel_reward_replace", "NOVEL_BANNER_REWARD")

        val READER_DIALOG_NOVEL = AdPosition("reader_dialog_novel", "CHAT_STORY_BANNER")
        val READER_DIALOG_NOVEL_INSIDE = AdPosition("reader_dialog_novel_inside", "CHAT_STORY_INSIDE_BANNER")
        val READER_DIALOG_NOVEL_INTERSTITIAL = AdPosition("reader_dialog_novel_interstitial", "CHAT_STORY_INTERSTITIAL")
        val UNLOCK_DIALOG_NOVEL = AdPosition("unlock_dialog_novel", "UNLOCK_CHAT_STORY_REWARD")
        val READER_DIALOG_REWARD = AdPosition("reader_dialog_reward", "CHAT_STORY_BANNER_REWARD")

        val VIDEO_BANNER = AdPosition("video_banner", "VIDEO_BANNER")
        val VIDEO_INTERSTITIAL = AdPosition("video_interstitial", "VIDEO_INTERSTITIAL")

        //礼物
        val GIFT = AdPosition("gift", "CONTENT_GIFT_REWARD")

        //im打赏
        val CHAT_GIFT = AdPosition("chat_gift", "IM_GIFT_REWARD")

        //积分奖励
        val POINTS = AdPosition("points", "POINTS_REWARD")
        //积分双倍奖励
        val REWARD_DOUBLE_POINTS = AdPosition("reward_double_points", "POINTS_DOUBLE_REWARD")
        //签到得优惠券
        val CHECKIN_GET_COUPONS = AdPosition("checkin_get_coupons", "CHECK_IN_GET_COUPONS_REWARD")

        //头像框解锁
        val AVATAR_BOX_UNLOCK = AdPosition("avatar_box_unlock", "AVATAR_BOX_OBTAIN_REWARD")
        val AVATAR_BOX_OFF_UNLOCK = AdPosition("avatar_box_off_unlock", "AVATAR_BOX_DISCOUNT_REWARD")

        val READER_H5 = AdPosition("reader_h5", "H5_BANNER")
        val INTERSTITIAL_H5 = AdPosition("interstitial_h5", "READER_H5_INTERSTITIAL")
        val NATIVE_READER_H5 = AdPosition("native_reader_h5", "NATIVE_H5_READER_BANNER")
        val NATIVE_READER_INTERSTITIAL_H5 = AdPosition("native_reader_interstitial_h5", "NATIVE_H5_READER_INTERSTITIAL")
        val DYNAMIC_INTERSTITIAL_H5 = AdPosition("dynamic_interstitial_h5", "DYNAMIC_INTERSTITIAL")
        val DYNAMIC_REWARD_H5 = AdPosition("dynamic_reward_h5", "DYNAMIC_REWARD")
        val DYNAMIC_BANNER_H5 = AdPosition("dynamic_banner_h5", "DYNAMIC_BANNER")

        val SHORT_PLAY_REWARD = AdPosition("short_play_reward", "SHORT_PLAY_REWARD")

        /**
         * Each call builds a new instance labelled DYNAMIC_POSITION. Because equality is identity,
         * two calls with the same name give positions that do not compare equal, and none of them
         * equals a predefined constant.
         */
        fun createDynamic(dynamicPosition: String): AdPosition = AdPosition(dynamicPosition, "DYNAMIC_POSITION")
    }

    override fun toString(): String = label

    /**
     * True only for the three inside-banner constants, compared by identity. An AdPosition built
     * elsewhere with the same key still gives false.
     */
    val isInsideBanner: Boolean
        get() = this == READER_NOVEL_INSIDE || this == READER_DIALOG_NOVEL_INSIDE || this == READER_INSIDE_BANNER

}
