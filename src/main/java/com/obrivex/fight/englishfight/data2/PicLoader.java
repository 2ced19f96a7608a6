/*
 * Loads images into ImageViews, mostly preferring a copy in the local cache folders and falling
 * back to a network URL built by CommonUtil when the file is missing. Card pictures and icons
 * first look up the card's configuration to get the file name, mech icons take the name from the
 * given model, and story pictures come only from the local folder chosen by getPicDir. Every
 * method returns at once for a null ImageView, and placeholder and error images are chosen per
 * call.
 */
package com.obrivex.fight.englishfight.data2;

import android.content.Context;
import android.widget.ImageView;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.MechConfigModel;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class PicLoader {

    public static void loadPic(Context context, int picId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Example: picId 42 reads <learnCacheDir>150/42.png; without that file the URL from
        // CommonUtil.getWatchImageUrl(42) is used. Both paths apply the same options, including
        // corners rounded with a radius of 10 pixels.
        File file = new File(CachePaths.learnCacheDir + "150/" + picId + ".png");
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_placeholder_pic)
                .transform(new RoundedCorners(10))
                .error(R.mipmap.default_error_pic);
        //本地图片存在
        if (file.exists()) {
            LogUtils.logInfo("PicLoadManage", "本地图片存在：" + picId);
            ImageLoader.with(context)
                    .load(file)
                    .apply(options)
                    .into(imageView);
        } else {
            //网络图片
            LogUtils.logInfo("PicLoadManage", "本地图片不存在：" + picId);
            ImageLoader.with(context)
                    .load(CommonUtil.getWatchImageUrl(picId))
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载卡片PIC 参数为cardId
     *
     * @param context
     * @param cardId
     * @param imageView
     */
    public static void loadCardPic(Context context, int cardId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        CardConfigModel cardConfigModel = CardConfigLoader.getInstance().getCard(cardId);
        // A missing configuration is logged with how many card configurations are loaded at that
        // moment, which shows whether the table was loaded at all, and the error image is shown in
        // place of the card.
        if (cardConfigModel == null) {
            CommonUtil.logUserInfo("加载卡片PIC时找不到卡片配置:" + cardId + " 此时卡片配置数量为:" + CardConfigLoader.getInstance().size());
            ImageLoader.with(context)
                    .load(R.mipmap.default_error_pic)
                    .into(imageView);
            return;
        }
        // The cached file is named after the configuration's pic_name, not the card id: a card
        // whose pic_name is x reads <cardPicDir>x.png, and the network fallback is built from the
        // same name.
        File picFile = new File(CachePaths.cardPicDir + cardConfigModel.getPic_name() + ".png");
        //本地存在加载本地图片
        if (picFile.exists()) {
            LogUtils.logInfo("PicLoadManage", "从本地加载卡片图片:" + picFile.getPath());
            ImageLoader.with(context)
                    .load(picFile)
                    .error(R.mipmap.default_error_pic)
                    .into(imageView);
        } else {//网络图片
            String picUrl = CommonUtil.getCardPicUrl(cardConfigModel.getPic_name());
            LogUtils.logInfo("PicLoadManage", "从网络加载图片:" + picUrl);
            ImageLoader.with(context)
                    .load(picUrl)
                    .error(R.mipmap.default_error_pic)
                    .into(imageView);
        }
    }

    /**
     * 加载卡片ICON  参数为cardId
     *
     * @param context
     * @param cardId
     * @param imageView
     */
    public static void loadCardIcon(Context context, int cardId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        CardConfigModel cardConfigModel = CardConfigLoader.getInstance().getCard(cardId);
        if (cardConfigModel == null) {
            CommonUtil.logUserInfo("加载卡片ICON时找不到卡片配置:" + cardId + " 此时卡片配置数量为:" + CardConfigLoader.getInstance().size());
            ImageLoader.with(context)
                    .load(R.mipmap.default_error_pic)
                    .into(imageView);
            return;
        }
        // Icons use icon_name in the icon folder. The local load shows the default card icon while
        // it decodes, the network load the generic placeholder.
        File picFile = new File(CachePaths.cardIconDir + cardConfigModel.getIcon_name() + ".png");
        //本地存在加载本地图片
        if (picFile.exists()) {
            LogUtils.logInfo("PicLoadManage", "从本地加载卡片ICON:" + picFile.getPath());
            ImageLoader.with(context)
                    .load(picFile)
                    .placeholder(R.mipmap.default_card_icon)
                    .error(R.mipmap.default_error_pic)
                    .into(imageView);
        } else {//网络图片
            String picUrl = CommonUtil.getCardIconUrl(cardConfigModel.getIcon_name());
            LogUtils.logInfo("PicLoadManage", "从网络加载卡片ICON:" + picUrl);
            ImageLoader.with(context)
                    .load(picUrl)
                    .placeholder(R.mipmap.default_placeholder_pic)
                    .error(R.mipmap.default_error_pic)
                    .into(imageView);
        }
    }

    public static void loadLevelPic(Context context, int level, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The level number is the file name, so level 3 reads <levelShowDir>3.png. A failed
        // network load falls back to the winpos image, while a failed local load shows the generic
        // error image.
        File picFile = new File(CachePaths.levelShowDir + level + ".png");
        //本地存在加载本地图片
        if (picFile.exists()) {
            LogUtils.logInfo("PicLoadManage", "从本地加载等级展示图:" + picFile.getPath());
            ImageLoader.with(context)
                    .load(picFile)
                    .error(R.mipmap.default_error_pic)
                    .into(imageView);
        } else {//网络图片
            String picUrl = CommonUtil.getLevelShowUrl(level);
            LogUtils.logInfo("PicLoadManage", "从网络加载等级展示图:" + picUrl);
            ImageLoader.with(context)
                    .load(picUrl)
                    .placeholder(R.mipmap.default_placeholder_pic)
                    .error(R.mipmap.winpos)
                    .into(imageView);
        }
    }

    /**
     * 加载机甲ICON
     *
     * @param context
     * @param mechItem
     * @param imageView
     */
    public static void loadMechIcon(Context context, MechConfigModel mechItem, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // A null mech shows the lock image straight from resources without going through the
        // loader. Otherwise mech icons share the card icon folder and URL builder, so a mech and a
        // card with the same icon_name use one file.
        if (mechItem == null) {
            imageView.setImageResource(R.mipmap.img_lock);
            return;
        }
        File picFile = new File(CachePaths.cardIconDir + mechItem.getIcon_name() + ".png");
        //本地存在加载本地图片
        if (picFile.exists()) {
            LogUtils.logInfo("PicLoadManage", "从本地加载卡片ICON:" + picFile.getPath());
            ImageLoader.with(context)
                    .load(picFile)
                    .placeholder(R.mipmap.default_card_icon)
                    .error(R.mipmap.default_error_pic)
                    .into(imageView);
        } else {//网络图片
            String picUrl = CommonUtil.getCardIconUrl(mechItem.getIcon_name());
            LogUtils.logInfo("PicLoadManage", "从网络加载卡片ICON:" + picUrl);
            ImageLoader.with(context)
                    .load(picUrl)
                    .placeholder(R.mipmap.default_placeholder_pic)
                    .error(R.mipmap.default_error_pic)
                    .into(imageView);
        }
    }

    /**
     * 加载故事 参数为pic_id
     *
     * @param context
     * @param picId
     * @param imageView
     */
    public static void loadStoryPic(Context context, int picId, String picUrl, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        String picDir = getPicDir();
        // Example: picId 7 and picUrl a.jpg give <dir>7/a.jpg, where dir comes from getPicDir.
        // When that file is absent nothing is loaded and the view keeps whatever it showed before;
        // there is no network fallback.
        File picFile = new File(String.format("%s%d/%s", picDir, picId, picUrl));
        RequestOptions options = new RequestOptions()
                .placeholder(-1)
                .error(-1);
        //本地图片存在
        if (picFile.exists()) {
            LogUtils.logInfo("PicLoadManage", "本地故事存在：" + picId);
            ImageLoader.with(context)
                    .load(picFile)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * The story folder depends on whether the flow came from an explore-map event. A picture
     * stored under the other folder is not found.
     */
    public static String getPicDir() {
        if (GameStateHolder.getInstance().isFromExploreEvent()) {
            return CachePaths.mapGameCacheDir;
        } else {
            return CachePaths.storyCacheDir;
        }
    }
    public static void loadWinLosePic(Context context, int level, boolean win, ImageView imageView) {
        if (imageView == null) {
            return;
        }

        // Level 1 uses images bundled as resources and never reads the cache or the network.
        if (level == 1) {
            if (win) {
                //写死主题1 的胜利图
                imageView.setImageResource(R.mipmap.winpos);
            } else {
                //写死主题1 失败图
                imageView.setImageResource(R.mipmap.losepos1);
            }
        } else {
            File picFile;
            // Other levels read from a per-level folder: level 3 gives
            // <mechCacheDir>level3/winpos.png for a win and level3/losepos.png for a loss.
            if (win) {
                //其他大主题
                picFile = new File(CachePaths.mechCacheDir + "level" + level + "/" + "winpos" + ".png");
            } else {
                //其他大主题
                picFile = new File(CachePaths.mechCacheDir + "level" + level + "/" + "losepos.png");
            }
            //本地存在加载本地图片
            if (picFile.exists()) {
                LogUtils.logInfo("PicLoadManage", "从本地加载等级展示图:" + picFile.getPath());
                ImageLoader.with(context)
                        .load(picFile)
                        .error(R.mipmap.default_error_pic)
                        .into(imageView);
            } else {//网络图片
                // The network error image is winpos for wins and losses alike.
                String picUrl = CommonUtil.getLevelPosUrl(win, level);
                LogUtils.logInfo("PicLoadManage", "从网络加载等级展示图:" + picUrl);
                ImageLoader.with(context)
                        .load(picUrl)
                        .placeholder(R.mipmap.default_placeholder_pic)
                        .error(R.mipmap.winpos)
                        .into(imageView);
            }
        }
    }

}
