package com.obrivex.fight.englishfight.network;

import com.obrivex.fight.englishfight.model.PicModel;

/**
 * Picture callbacks for select, delete and switch, each passing the affected PicModel.
 */
public interface PicListener {
    /**
     * 选择
     *
     * @param picModel
     */
    void onPicSelected(PicModel picModel);

    /**
     * 删除
     *
     * @param picModel
     */
    void onPicDeleted(PicModel picModel);

    /**
     * 切换
     *
     * @param picModel
     */
    void onPicChanged(PicModel picModel);
}
